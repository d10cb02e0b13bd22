/*
 * Reads two screen facts from resources: the status bar height from the platform dimen, or 0 when
 * the platform has none, and the display height in pixels.
 */
package com.jaldedor.android.ui.util;

import android.content.Context;

public class UIScreen {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
