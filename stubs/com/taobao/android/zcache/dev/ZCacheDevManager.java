// Stand-in for ZCache dev tools: nothing to set up here.
package com.taobao.android.zcache.dev;

public class ZCacheDevManager {

    private static boolean sInited;

    public static void init() {
        sInited = true;
    }
}
