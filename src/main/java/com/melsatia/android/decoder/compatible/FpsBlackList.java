package com.melsatia.android.decoder.compatible;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Devices that must stay at a fixed 15 fps preview.
 */
public class FpsBlackList {

    private static final Set<String> MODELS = new HashSet<>(Arrays.asList(
            "HM NOTE 1LTE", "Redmi Note 2"));

    public static boolean inBlackList() {
        return Build.MODEL != null && MODELS.contains(Build.MODEL);
    }
}
