package com.melsatia.android.decoder.compatible;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Devices whose continuous focus does not work for scanning; they get auto focus in a loop.
 */
public class FocusBlackList {

    private static final Set<String> MODELS = new HashSet<>(Arrays.asList(
            "GT-I9300", "MI 2", "Nexus 4"));

    public static boolean inBlackList() {
        return Build.MODEL != null && MODELS.contains(Build.MODEL);
    }
}
