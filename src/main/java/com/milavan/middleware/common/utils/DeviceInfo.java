/*
 * Plain holder for device facts: OS type and version, build brand, manufacturer, hardware and
 * model, CPU count and frequency. It has getters and setters only and no logic. String fields stay
 * null and int fields stay 0 until something sets them.
 */
package com.milavan.middleware.common.utils;

/**
 * What DeviceUtil reads about this device: OS, build names and CPU.
 */
public class DeviceInfo {

    /**
     * None of these strings are checked or normalised here; each holds whatever its setter was
     * given.
     */
    private String osType;
    private String osVersion;
    private String buildBrand;
    private String buildManufacturer;
    private String buildHardware;
    private String buildModel;
    /**
     * Zero means not set, as it also does for cpuFreq below.
     */
    private int cpuNum;
    /**
     * Stored exactly as given; this class assigns it no unit.
     */
    private int cpuFreq;

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getBuildBrand() {
        return buildBrand;
    }

    public void setBuildBrand(String buildBrand) {
        this.buildBrand = buildBrand;
    }

    public String getBuildManufacturer() {
        return buildManufacturer;
    }

    public void setBuildManufacturer(String buildManufacturer) {
        this.buildManufacturer = buildManufacturer;
    }

    public String getBuildHardware() {
        return buildHardware;
    }

    public void setBuildHardware(String buildHardware) {
        this.buildHardware = buildHardware;
    }

    public String getBuildModel() {
        return buildModel;
    }

    public void setBuildModel(String buildModel) {
        this.buildModel = buildModel;
    }

    public int getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(int cpuNum) {
        this.cpuNum = cpuNum;
    }

    public int getCpuFreq() {
        return cpuFreq;
    }

    public void setCpuFreq(int cpuFreq) {
        this.cpuFreq = cpuFreq;
    }
}
