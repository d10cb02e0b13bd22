package com.milavan.bgx.mtop;

import android.util.Log;

/**
 * Log of the mtop module; sIsCNlogEnable tells whether the CN log library is present.
 */
class CNMtopLog {
    static boolean sIsCNlogEnable = false;

    static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
