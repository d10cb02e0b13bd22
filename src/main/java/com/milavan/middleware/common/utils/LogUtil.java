package com.milavan.middleware.common.utils;

import android.util.Log;

/**
 * Debug log whose tag is the calling class and method, so call sites need not pass one.
 */
public class LogUtil {

    public static boolean CAN_LOG = true;
    public static boolean isShowTrace = false;
    public static boolean isDeepTraceEnable = false;

    private static String tag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // skip the runtime frames, then the LogUtil frames; the next frame is the caller
        String self = LogUtil.class.getName();
        int i = 0;
        while (i < trace.length && !self.equals(trace[i].getClassName())) {
            i++;
        }
        while (i < trace.length && self.equals(trace[i].getClassName())) {
            i++;
        }
        if (i < trace.length) {
            StackTraceElement caller = trace[i];
            String cls = caller.getClassName();
            return cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName();
        }
        return "LogUtil";
    }

    public static void d() {
        Log.d(tag(), "");
    }

    public static void d(String msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void printErr(Throwable e) {
        Log.e(tag(), String.valueOf(e), e);
    }
}
