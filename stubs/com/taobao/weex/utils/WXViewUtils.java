// Stand-in for Weex SDK: converts script pixels (a 750-wide viewport) to screen pixels.
package com.taobao.weex.utils;

import android.content.res.Resources;

public class WXViewUtils {
    public static final int DEFAULT_WIDTH = 750;

    public static float getRealPxByWidth(float pxValue) {
        return getRealPxByWidth(pxValue, DEFAULT_WIDTH);
    }

    public static float getRealPxByWidth(float pxValue, int viewport) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return pxValue * screenWidth / viewport;
    }
}
