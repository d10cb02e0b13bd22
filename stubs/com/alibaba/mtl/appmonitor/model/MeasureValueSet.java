// Stand-in for AppMonitor: measure values of one commit.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {

    private final Map<String, MeasureValue> mMap = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        mMap.put(name, new MeasureValue(value));
        return this;
    }

    public Map<String, MeasureValue> getMap() {
        return mMap;
    }
}
