package com.melsatia.android.decoder.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for choosing a preview size.
 */
public class DeviceHelper {

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenConfig(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
