package com.jaldedor.android.lite.common.util;

import android.os.Build;

public class Utils {

    /**
     * The device serial number, or "" when it cannot be read (no permission or unknown).
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            serial = Build.getSerial();
        } catch (Throwable ignored) {
        }
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            serial = Build.SERIAL;
        }
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
