/*
 * Plain settings holder for location tracking: package-private fields that code in the same
 * package reads directly, each with a setter that stores the value unchecked, so zero or negative
 * intervals pass through.
 */
package com.milavan.wireless.locus;

/**
 * Tracking settings; intervals are in seconds.
 */
public class LocusParams {

    String transferType;
    boolean openNotificationKeepAlive;
    boolean openLocation;
    int trackInterval = 30;
    int reportInterval = 60;
    int maxCacheLocationAmount = 100;
    boolean filterRepetition = true;

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setOpenNotificationKeepAlive(boolean open) {
        this.openNotificationKeepAlive = open;
    }

    public void setOpenLocation(boolean openLocation) {
        this.openLocation = openLocation;
    }

    public void setTrackInterval(int seconds) {
        this.trackInterval = seconds;
    }

    /**
     * Sets reportInterval; note the lowercase i in the setter's name.
     */
    public void setReportinterval(int seconds) {
        this.reportInterval = seconds;
    }

    public void setMaxCacheLocationAmount(int amount) {
        this.maxCacheLocationAmount = amount;
    }

    public void setFilterRepetition(boolean filter) {
        this.filterRepetition = filter;
    }
}
