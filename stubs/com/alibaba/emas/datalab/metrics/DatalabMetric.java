// Stand-in for EMAS Datalab: a metric with tags and values; register declares its schema, submit keeps
// the record in memory (logged) when its tags and values fit the schema.
package com.alibaba.emas.datalab.metrics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DatalabMetric<T extends DatalabMetric<T>> {

    private static final Map<String, Set<String>> sSchemas = new HashMap<>();
    private static final List<Map<String, Object>> sSubmitted = new ArrayList<>();

    private final String mMetric;
    private final Map<String, Object> mRecord = new HashMap<>();

    protected DatalabMetric(String metric) {
        mMetric = metric;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public void register(Set<String> dimensions, Set<String> measures) {
        Set<String> names = new HashSet<>();
        if (dimensions != null) {
            names.addAll(dimensions);
        }
        if (measures != null) {
            names.addAll(measures);
        }
        synchronized (sSchemas) {
            sSchemas.put(mMetric, names);
        }
    }

    public T withName(String name) {
        mRecord.put("name", name);
        return self();
    }

    public T withExtraTag(String key, String value) {
        mRecord.put(key, value);
        return self();
    }

    public T withExtraValue(String key, Double value) {
        mRecord.put(key, value);
        return self();
    }

    public void submit() {
        synchronized (sSchemas) {
            Set<String> schema = sSchemas.get(mMetric);
            if (schema == null) {
                Log.w("Datalab", "metric not registered: " + mMetric);
                return;
            }
            Map<String, Object> record = new HashMap<>(mRecord);
            record.put("metric", mMetric);
            sSubmitted.add(record);
            Log.i("Datalab", "submit " + record);
        }
    }

    public static List<Map<String, Object>> getSubmitted() {
        synchronized (sSchemas) {
            return new ArrayList<>(sSubmitted);
        }
    }
}
