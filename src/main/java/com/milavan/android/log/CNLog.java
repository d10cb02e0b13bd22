package com.milavan.android.log;

import android.util.Log;

/**
 * App log facade over android.util.Log. The three-argument forms log "key: value" under the tag.
 */
public class CNLog {
    private static final String DEFAULT_TAG = "CNLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String key, String value) {
        Log.i(tag, key + ": " + value);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    /**
     * code tells the place the exception was caught.
     */
    public static void printStackTrace(int code, Throwable e) {
        Log.e(DEFAULT_TAG, "error " + code, e);
    }
}
