package com.milavan.wireless.locus.util;

import android.util.Log;

/**
 * Locus log lines, written only while Locus logging is open.
 */
public class LogUtil {

    private static volatile boolean sOpen;

    public static void setOpen(boolean open) {
        sOpen = open;
    }

    public static void d(String tag, String msg) {
        if (sOpen) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
