// Stand-in for AppMonitor: keeps registered points and the stat commits made to them (in memory, logged).
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMonitor {

    private static final String TAG = "AppMonitor";
    private static final Map<String, DimensionSet> sPoints = new HashMap<>();

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        register(module, monitorPoint, measures, dimensions, false);
    }

    public static synchronized void register(String module, String monitorPoint, MeasureSet measures,
                                             DimensionSet dimensions, boolean isCommitDetail) {
        sPoints.put(module + "/" + monitorPoint, dimensions);
    }

    public static class Stat {

        private static final List<Map<String, String>> sCommits = new ArrayList<>();

        /**
         * A commit to a point nobody registered, or with a dimension the point does not declare,
         * is dropped, as the real SDK does.
         */
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues,
                                  MeasureValueSet measureValues) {
            synchronized (AppMonitor.class) {
                DimensionSet dims = sPoints.get(module + "/" + monitorPoint);
                if (dims == null) {
                    Log.w(TAG, "point not registered: " + module + "/" + monitorPoint);
                    return;
                }
                Map<String, String> record = new HashMap<>();
                if (dimensionValues != null) {
                    for (Map.Entry<String, String> e : dimensionValues.getMap().entrySet()) {
                        if (!dims.contains(e.getKey())) {
                            Log.w(TAG, "dimension not registered: " + e.getKey());
                            return;
                        }
                        record.put(e.getKey(), e.getValue());
                    }
                }
                if (measureValues != null) {
                    for (Map.Entry<String, com.alibaba.mtl.appmonitor.model.MeasureValue> e : measureValues.getMap().entrySet()) {
                        record.put(e.getKey(), String.valueOf(e.getValue().getValue()));
                    }
                }
                record.put("_point", module + "/" + monitorPoint);
                sCommits.add(record);
                Log.i(TAG, "stat " + record);
            }
        }

        /** Commits accepted so far, oldest first. */
        public static List<Map<String, String>> getCommits() {
            synchronized (AppMonitor.class) {
                return new ArrayList<>(sCommits);
            }
        }
    }
}
