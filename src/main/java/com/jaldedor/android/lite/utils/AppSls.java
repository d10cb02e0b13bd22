/*
 * Collects a device snapshot (app version, Build fields, IP and MAC address, IMEI, IMSI, serial
 * number and supported CPU ABIs) into one JSONObject and passes it to XNLog.sls under the
 * "deviceInfo" key.
 */
package com.jaldedor.android.lite.utils;

import android.os.Build;

import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.lite.LApplication;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.common.util.AppUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class AppSls {

    /**
     * Any Throwable while filling the object is swallowed, and the log is still sent with the keys
     * added before the failure. For example, if getImei throws, appVersion through mac are kept
     * and imei onward are missing.
     */
    public static void slsDeviceInfo() {
        String appVersion = XNLogin.Config.appVersion;
        JSONObject data = new JSONObject();
        try {
            LApplication application = LApplication.getInstance();
            data.put("appVersion", appVersion);
            data.put("manufacturer", Build.MANUFACTURER);
            data.put("device", Build.DEVICE);
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("osVersion", Build.VERSION.RELEASE);
            data.put("ip", DeviceUtils.getIpAddress(application));
            data.put("mac", DeviceUtils.getLocalMacAddress(application));
            data.put("imei", DeviceUtils.getImei(application));
            data.put("imsi", DeviceUtils.getImsi(application));
            data.put("deviceSn", DeviceUtils.getSerialNumber(application));
            String[] supportAbis = AppUtils.getCPUinfo();
            // A null ABI array leaves out all three CPU keys instead of failing.
            if (supportAbis != null) {
                String supportAbisStr = Arrays.toString(supportAbis);
                data.put("cpuInfo", supportAbisStr);
                // Both flags are substring checks on the Arrays.toString text. For example,
                // "[arm64-v8a, armeabi-v7a]" gives true for both flags.
                data.put("support_v7a", supportAbisStr.contains("armeabi-v7a"));
                data.put("support_v8a", supportAbisStr.contains("arm64-v8a"));
            }
        } catch (Throwable ignore) {

        }

        XNLog.sls("deviceInfo", "设备信息", data);
    }

}
