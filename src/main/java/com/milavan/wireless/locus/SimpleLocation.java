package com.milavan.wireless.locus;

/**
 * One position fix: coordinates and the time it was taken (ms).
 */
public class SimpleLocation {

    private final double latitude;
    private final double longitude;
    private final long time;

    public SimpleLocation(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }
}
