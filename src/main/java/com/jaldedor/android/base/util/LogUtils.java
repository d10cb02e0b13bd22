/*
 * Thin wrappers over android.util.Log, gated by one static flag that starts enabled and is
 * switched by setLogEnable.
 */
package com.jaldedor.android.base.util;

import android.util.Log;

/**
 * App log through android.util.Log. Debug and info lines are written only while logging is
 * enabled; errors always are.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "XN_LOG";

    private static boolean sLogEnable = true;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void d(String tag, String msg) {
        if (sLogEnable) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Throwable e) {
        if (sLogEnable) {
            // The throwable's text becomes the message, and its stack trace is logged after it.
            Log.d(tag, String.valueOf(e), e);
        }
    }

    public static void i(String tag, String msg) {
        if (sLogEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        // Goes through the tagged overload with the fixed default tag.
        e(DEFAULT_TAG, msg);
    }
}
