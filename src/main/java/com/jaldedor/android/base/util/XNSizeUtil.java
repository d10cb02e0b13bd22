/*
 * Both sizes come from the system-wide Resources display metrics, so no Context is needed.
 */
package com.jaldedor.android.base.util;

import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public class XNSizeUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
