package com.milavan.android.mblib.utils;

public class MBConfigUtils {

    /**
     * True when now lies within [start, end]; a bound of 0 or less is open.
     */
    public static boolean isNowTimeValid(long startTime, long endTime) {
        long now = System.currentTimeMillis();
        return (startTime <= 0 || now >= startTime) && (endTime <= 0 || now <= endTime);
    }
}
