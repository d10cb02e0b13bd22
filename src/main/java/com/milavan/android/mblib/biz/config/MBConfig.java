/*
 * Holds remote config entries by name and refreshes them on a new thread, which downloads JSON
 * from the report server for MBClient's app key and merges it in. apply and getConfig share the
 * instance lock, so a reader sees either the old entry or the new one. A failed download is only
 * logged and leaves the stored entries as they were.
 */
package com.milavan.android.mblib.biz.config;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.biz.log.MBLog;
import com.milavan.android.mblib.model.config.MBConfigBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Remote config entries by name, refreshed by updateConfig from the report server
 * ("xn.server" + "mb/config": {name: {value, startTime, endTime}}).
 */
public class MBConfig {

    private static final MBConfig sInstance = new MBConfig();
    private final Map<String, MBConfigBean> configs = new HashMap<>();

    public static MBConfig instance() {
        return sInstance;
    }

    public synchronized MBConfigBean getConfig(String name) {
        return configs.get(name);
    }

    public void updateConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appKey = MBClient.instance().getAppKey();
                    // A null app key sends an empty appKey parameter.
                    HttpURLConnection conn = (HttpURLConnection) new URL(MBClient.serverBase() + "mb/config?appKey="
                            + (appKey == null ? "" : appKey)).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[2048];
                        int n;
                        // Reads until the stream reports its end; the whole body is buffered
                        // before parsing.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        apply(new JSONObject(out.toString("UTF-8")));
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    MBLog.w("MBConfig", "update failed: " + e);
                }
            }
        }, "mb_config").start();
    }

    /**
     * Merges: names in the answer replace stored entries, names absent from it keep theirs, and a
     * name whose value is not an object is skipped. Missing fields give a null value and 0 bounds,
     * e.g. {"a":{"value":"1"}} stores value 1 with an open window.
     */
    synchronized void apply(JSONObject root) {
        Iterator<String> names = root.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONObject item = root.optJSONObject(name);
            if (item != null) {
                configs.put(name, new MBConfigBean(item.optString("value", null),
                        item.optLong("startTime", 0), item.optLong("endTime", 0)));
            }
        }
    }
}
