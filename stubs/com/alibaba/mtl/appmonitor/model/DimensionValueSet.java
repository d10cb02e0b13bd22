// Stand-in for AppMonitor: dimension values of one commit.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {

    private final Map<String, String> mMap = new LinkedHashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        mMap.put(name, value);
        return this;
    }

    public Map<String, String> getMap() {
        return mMap;
    }
}
