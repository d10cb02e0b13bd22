package com.milavan.wireless.cdss;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the data sync knows about this app and device: app key, version, bound user, foreground
 * state and the device values sent with each sync.
 */
public class CDSSContext {
    public static volatile String utdid;
    public static volatile boolean sAppOnForeground;

    private static Context context;
    private static String appKey;
    private static String appVersion;
    private static volatile String userId;
    private static final Map<String, String> KV = Collections.synchronizedMap(new HashMap<String, String>());

    public static void init(Context appContext, String key) {
        context = appContext;
        appKey = key;
    }

    public static void bindUser(String user) {
        userId = user;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void putKV(String key, String value) {
        KV.put(key, value);
    }

    /** The values sent with a sync request: app, device and user. */
    public static Map<String, String> syncParams() {
        Map<String, String> params = new HashMap<>(KV);
        params.put("appKey", appKey);
        params.put("appVersion", appVersion);
        params.put("utdid", utdid);
        params.put("userId", userId);
        return params;
    }
}
