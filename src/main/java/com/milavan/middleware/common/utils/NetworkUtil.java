/*
 * Reads network facts through one shared instance that holds the application context. The wifi MAC
 * is read from the current connection info, and any failure along the way gives "".
 */
package com.milavan.middleware.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network facts for request security data.
 */
public class NetworkUtil {

    private static NetworkUtil sInstance;
    private final Context mContext;

    private NetworkUtil(Context context) {
        // The application context is kept, so an activity passed in is not held by the shared
        // instance.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static synchronized NetworkUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkUtil(context);
        }
        return sInstance;
    }

    /**
     * The wifi MAC address, or "" when wifi gives none.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getWifiMacAddress() {
        try {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            // A missing wifi service, connection info or address each give "" rather than null.
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
