// Stand-in for Orange: config groups kept in a local file (files/orange_config.json, {group:{key:value}});
// forceCheckUpdate fetches <xn.server>orange/config from the local server, stores it and tells the listeners.
package com.taobao.orange;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrangeConfig {

    private static final String TAG = "Orange";
    private static final String FILE_NAME = "orange_config.json";
    private static final OrangeConfig sInstance = new OrangeConfig();

    private final Map<String, Map<String, String>> mConfigs = new HashMap<>();
    private final Map<String, List<OConfigListener>> mListeners = new HashMap<>();
    private Context mContext;
    private OConfig mOConfig;

    public static OrangeConfig getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context, OConfig config) {
        mContext = context == null ? null : context.getApplicationContext();
        mOConfig = config;
        load();
    }

    /** Fetches the configs from the local server in the background; without it the stored file is used. */
    public void forceCheckUpdate() {
        new Thread(() -> {
            String body = fetch();
            synchronized (OrangeConfig.this) {
                if (body != null && mContext != null) {
                    try (FileOutputStream out = new FileOutputStream(file())) {
                        out.write(body.getBytes("UTF-8"));
                    } catch (Exception e) {
                        Log.w(TAG, "store failed: " + e);
                    }
                }
            }
            final List<String> groups = reload();
            new Handler(Looper.getMainLooper()).post(() -> {
                for (String group : groups) {
                    notifyListeners(group);
                }
            });
        }, "orange_update").start();
    }

    public synchronized Map<String, String> getConfigs(String group) {
        Map<String, String> configs = mConfigs.get(group);
        return configs == null ? null : new HashMap<>(configs);
    }

    public synchronized String getConfig(String group, String key, String defVal) {
        Map<String, String> configs = mConfigs.get(group);
        String value = configs == null ? null : configs.get(key);
        return value == null ? defVal : value;
    }

    /** A custom group holds one text value, stored under the key "content". */
    public synchronized String getCustomConfig(String group, String defVal) {
        return getConfig(group, "content", defVal);
    }

    public synchronized void registerListener(String[] groups, OConfigListener listener, boolean append) {
        if (groups == null || listener == null) {
            return;
        }
        for (String group : groups) {
            List<OConfigListener> list = mListeners.get(group);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(group, list);
            }
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(String[] groups) {
        if (groups != null) {
            for (String group : groups) {
                mListeners.remove(group);
            }
        }
    }

    private void notifyListeners(String group) {
        List<OConfigListener> listeners;
        Map<String, String> configs;
        synchronized (this) {
            List<OConfigListener> list = mListeners.get(group);
            listeners = list == null ? new ArrayList<OConfigListener>() : new ArrayList<>(list);
            configs = getConfigs(group);
        }
        for (OConfigListener listener : listeners) {
            Map<String, String> args = configs == null ? new HashMap<String, String>() : new HashMap<>(configs);
            args.put("fromCache", "false");
            listener.onConfigUpdate(group, args);
        }
    }

    /** Reads the stored file again and returns the groups it holds. */
    private synchronized List<String> reload() {
        mConfigs.clear();
        load();
        return new ArrayList<>(mConfigs.keySet());
    }

    private void load() {
        if (mContext == null || !file().exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file())) {
            JSONObject root = new JSONObject(read(in));
            Iterator<String> groups = root.keys();
            while (groups.hasNext()) {
                String group = groups.next();
                JSONObject values = root.optJSONObject(group);
                if (values == null) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = values.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, values.optString(key));
                }
                mConfigs.put(group, map);
            }
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + e);
        }
    }

    private String fetch() {
        try {
            String base = System.getProperty("xn.server", "http://127.0.0.1:8765/");
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            String appKey = mOConfig == null ? "" : mOConfig.appKey;
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "orange/config?appKey=" + appKey).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try {
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                String body = read(conn.getInputStream());
                new JSONObject(body);
                return body;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "fetch failed: " + e);
            return null;
        }
    }

    private File file() {
        return new File(mContext.getFilesDir(), FILE_NAME);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
