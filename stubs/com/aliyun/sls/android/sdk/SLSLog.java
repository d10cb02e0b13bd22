// Stand-in for Aliyun SLS: switch for the SDK's own logging.
package com.aliyun.sls.android.sdk;

public class SLSLog {

    static boolean sEnabled;

    public static void enableLog() {
        sEnabled = true;
    }
}
