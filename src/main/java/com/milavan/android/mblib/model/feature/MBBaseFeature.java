/*
 * A feature code with ordered extension values, which MBPutInfoModel.toJson copies into its extend
 * object.
 */
package com.milavan.android.mblib.model.feature;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reported feature: its code and extension values.
 */
public class MBBaseFeature {

    private final long code;
    private final Map<String, Object> extend = new LinkedHashMap<>();

    public MBBaseFeature(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    public void putExtend(String key, Object value) {
        extend.put(key, value);
    }

    public Map<String, Object> getExtend() {
        // Returns the live map, so changes made through it show in later JSON.
        return extend;
    }
}
