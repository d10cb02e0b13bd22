// Stand-in for Weex SDK: logging through android.util.Log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String prefix, Throwable e) {
        Log.e(TAG, prefix, e);
    }
}
