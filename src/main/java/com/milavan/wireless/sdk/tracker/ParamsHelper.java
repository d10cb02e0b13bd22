package com.milavan.wireless.sdk.tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking params are kept as strings; the typed getters parse them back and fall back to the
 * given default when a value is missing or cannot be parsed.
 */
public class ParamsHelper {

    private final Map<String, String> params;

    public ParamsHelper() {
        this.params = new HashMap<>();
    }

    public ParamsHelper(Map<String, String> params) {
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public ParamsHelper addParam(String key, Object value) {
        if (key != null) {
            params.put(key, value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public ParamsHelper addParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getParam(String key, String def) {
        String value = params.get(key);
        return value != null ? value : def;
    }

    public long getParam(String key, long def) {
        try {
            return Long.parseLong(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    public int getParam(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }
}
