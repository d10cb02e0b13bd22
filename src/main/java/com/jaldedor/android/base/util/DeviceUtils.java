/*
 * Each getter works on its own and reads fresh on every call; nothing is cached. The network
 * getters scan the interfaces in system order and return the first match. The telephony, serial
 * and version getters catch Throwable, so a permission denial ends as "". getUserAgent never
 * returns "", since it falls back to a string it builds itself.
 */
package com.jaldedor.android.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts for headers and logs. Each getter returns "" when the value cannot be read (no
 * permission, no network, restricted on newer Android).
 */
public class DeviceUtils {

    public static String getUserAgent(Context context) {
        // When the http.agent property is absent, the string is built from the release and model,
        // e.g. release 13 gives "Android 13; " followed by the model.
        String ua = System.getProperty("http.agent");
        return ua == null ? "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL : ua;
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Takes the first non-loopback IPv4 address on any interface; IPv6 addresses
                    // are skipped, so a device with only IPv6 gives "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces with no readable hardware address, and loopback interfaces, are
                // skipped; the first one left is formatted.
                if (mac == null || mac.length == 0 || nif.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X prints each byte as two uppercase hex digits, even for negative bytes,
                    // so bytes 0x0A and 0xFF give "0A:FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager or a null id gives ""; any exception, such as a permission denial,
            // also gives "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        String serial = null;
        try {
            // Build.getSerial exists only from API 26; on older devices the NoSuchMethodError is
            // caught as a Throwable, and a value of Build.UNKNOWN is also turned into "".
            serial = Build.getSerial();
        } catch (Throwable ignored) {
        }
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName, as when the manifest sets none, gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }
}
