// Stand-in for Taobao APM: times start-up sub tasks (in memory, logged).
package com.taobao.monitor.adapter;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TBAPMAdapterSubTaskManager {

    private static final Map<String, Long> sStarts = new HashMap<>();
    private static final Map<String, Long> sCosts = new HashMap<>();

    public static synchronized void onStartTask(String name) {
        sStarts.put(name, System.currentTimeMillis());
    }

    public static synchronized void onEndTask(String name) {
        Long start = sStarts.remove(name);
        if (start != null) {
            long cost = System.currentTimeMillis() - start;
            sCosts.put(name, cost);
            Log.i("APM", "task " + name + " " + cost + "ms");
        }
    }

    public static synchronized Map<String, Long> getTaskCosts() {
        return new HashMap<>(sCosts);
    }
}
