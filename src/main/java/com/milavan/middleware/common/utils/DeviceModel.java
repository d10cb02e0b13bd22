/*
 * Plain holder for a device's manufacturer, brand, hardware, model, OS version, CPU count and CPU
 * frequency. All fields are public and are set by the constructor. dump logs only the
 * manufacturer, brand and model.
 */
package com.milavan.middleware.common.utils;

public class DeviceModel {
    private static final String TAG = "DeviceModel";

    public String MANUFACTURER;
    public String BRAND;
    public String HARDWARE;
    public String MODEL;
    public String OSVERSION;

    public int CPUNUM;
    public int CPUFREQ;

    public DeviceModel(String fact, String brand, String hardware, String model, String os, int cpuNum, int cpuFreq) {
        MANUFACTURER = fact;
        BRAND = brand;
        HARDWARE = hardware;
        MODEL = model;
        OSVERSION = os;

        CPUNUM = cpuNum;
        CPUFREQ = cpuFreq;
    }

    public void dump() {
        Dlog.d(TAG, "fact: " + MANUFACTURER + " brand: " + BRAND + " model: " + MODEL);
    }
}
