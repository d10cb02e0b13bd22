package com.milavan.android.mblib.biz.log;

import android.util.Log;

import com.milavan.android.mblib.biz.MBClient;

/**
 * Log lines of the reporting library; debug lines only when MBClient is in debug mode.
 */
public class MBLog {

    public static void d(String tag, String msg) {
        if (MBClient.instance().isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
