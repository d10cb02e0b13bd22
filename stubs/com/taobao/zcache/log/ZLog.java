// Stand-in for ZCache: log through android.util.Log.
package com.taobao.zcache.log;

import android.util.Log;

public class ZLog {

    public static void i(String msg) {
        Log.i("ZCache", String.valueOf(msg));
    }
}
