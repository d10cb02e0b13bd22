/*
 * Keeps two lists of DeviceModel entries. The device list starts empty and is filled only by
 * callers through addDevice. The default list is built once with six fixed entries. The
 * constructor creates both lists, so the getters normally return the same list objects every time,
 * and changes made through addDevice stay in them.
 */
package com.milavan.middleware.common.utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceModelList {

    private static final String TAG = "DeviceModelList";

    private static boolean bInitialized = false;
    // the list of supported device
    private List<DeviceModel> mDeviceModelList = null;
    private List<DeviceModel> mDefaultList = null;


    public DeviceModelList() {
        initlializeList();
    }

    // return the device list
    public List<DeviceModel> getList() {
        // bInitialized is static, so it is shared by every instance. The constructor has already
        // created this instance's lists, so this check does not rebuild them.
        if (!bInitialized)
            initlializeList();
        return mDeviceModelList;
    }

    // return the default device list
    public List<DeviceModel> getDefaultList() {
        initlializeDefaultList();
        return mDefaultList;
    }

    // add device for a specific list
    public void addDevice(List<DeviceModel> list, DeviceModel device) {
        list.add(device);
    }

    // add device for a specific list
    public void addDevice(List<DeviceModel> list, String fact, String brand,
                          String hardware, String model, String os) {
        // This overload records a CPU count and frequency of 0 for the added device.
        list.add(new DeviceModel(fact, brand, hardware, model, os, 0, 0));
    }

    // add device for a specific list
    public void addDevice(List<DeviceModel> list, String fact, String brand,
                   String hardware, String model, String os, int cpuNum, int cpuFreq) {
        list.add(new DeviceModel(fact, brand, hardware, model, os, cpuNum,
                cpuFreq));
    }

    /**
     * Creates the empty device list and the default list, then sets the static flag that getList
     * checks.
     */
    private void initlializeList() {
        initlializeDeviceList();
        initlializeDefaultList();
        bInitialized = true;
    }

    private void initlializeDeviceList() {
        if (mDeviceModelList == null) {
            mDeviceModelList = new ArrayList<DeviceModel>();
            mDeviceModelList.clear();
        }
    }

    private void initlializeDefaultList() {
        // The six entries are added only when the list is first created. Later calls, including
        // getDefaultList, return the same list with any entries added since.
        if (mDefaultList == null) {
            mDefaultList = new ArrayList<DeviceModel>();
            // add default device in this list.
            mDefaultList.clear();
            addDevice(mDefaultList, "SMARTPEAK", "QCOM", "qcom", "P6000", "4.3");
            addDevice(mDefaultList, "qnwanwei", "qnwanwei", "qcom", "HHT5FA", "4.1.2");
            addDevice(mDefaultList, "Honeywell", "Honeywell", "qcom", "ScanPal EDA50", "4.4.4");
            addDevice(mDefaultList, "SEUIC", "qcom", "qcom", "CRUISE", "5.1.1");
            addDevice(mDefaultList, "Newland", "Newland", "mt6735", "NLS-MT90", "5.1");
            addDevice(mDefaultList, "Zebra Technologies", "Zebra", "qcom", "TC25", "7.1.2");
        }
    }
}
