/*
 * Reports only the GPS provider's on/off setting, or false when there is no location service;
 * network location is not considered.
 */
package com.alibaba.wireless.lst.wc.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

    /**
     * Whether the GPS provider is switched on.
     */
    public static boolean isGPSAvaliable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
