// Stand-in for Aliyun SLS: error of a log post.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    public LogException(String code, String message, Throwable cause) {
        super(code + ": " + message, cause);
    }
}
