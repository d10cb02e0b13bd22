/*
 * On Android 4.2 and below, loads the shared C++ runtime library early and ignores any failure to
 * load it.
 */
package com.jaldedor.android.lite.common.util;

import android.os.Build;

public class CompatUtils {

    public static void compat() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                System.loadLibrary("c++_shared");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
