// Stand-in for AMap location SDK: one location fix (coordinates, accuracy, time, provider, error code).
package com.amap.api.location;

import android.location.Location;

/**
 * Unlike the AMap class, which extends Location, this one copies only five fields of the given
 * fix.
 */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long time;
    private final String provider;
    private int errorCode;

    public AMapLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        time = location.getTime();
        provider = location.getProvider();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public String getProvider() {
        return provider;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
