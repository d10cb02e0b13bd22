// Stand-in for ZCache slider: nothing to set up here.
package com.taobao.android.zcache_slider;

public class ZSlider {

    private static boolean sInited;

    public static void init() {
        sInited = true;
    }
}
