/*
 * Measures startup timings in process-wide static state. beginCalculate and endCalculate time a
 * keyed interval. step records the gap since the previous step or begin into an ordered detail
 * map, which logStartStepTimeCost prints.
 */
package com.jaldedor.android.lite.common.monitor;

import android.os.Looper;

import com.jaldedor.android.base.util.LogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class StepTimeCalculator {
    private static HashMap<String, Long> sCalTimeMap = new HashMap<>();

    public static long sColdStartTime = 0;

    /**
     * A LinkedHashMap keeps insertion order, so the log lists steps in the order they were taken;
     * the index prefix keeps repeated step keys distinct.
     */
    private static HashMap<String, String> detailMap = new LinkedHashMap<>();

    /**
     * Shared by begin and step: each beginCalculate resets it, so the next step measures from that
     * begin.
     */
    private static long sLastStepTime = 0;

    private static long sStepIndex = 0;


    public static final String COLD_START = "cold_start";
    public static final String HOT_START = "hot_start";
    public static final String MAIN_READY = "main_ready";


    public static boolean reportColdStartOnce = false;
    public static boolean reportMainReadyOnce = false;

    public static void beginCalculate(String key) {
        long startTime = System.currentTimeMillis();
        sLastStepTime = startTime;
        sCalTimeMap.put(key, startTime);
    }

    /**
     * Returns the elapsed millis and forgets the key, so a second end for the same key returns -1,
     * as does a key that was never begun. Example: begin at 1000 and end at 1250 gives 250.
     */
    public static long endCalculate(String key) {
        long endTime = System.currentTimeMillis();
        Long startTime = sCalTimeMap.get(key);
        if (startTime == null) {
            return -1;
        }
        sCalTimeMap.remove(key);
        return endTime - startTime;
    }

    public static void clearTimeCalculate(String key) {
        sCalTimeMap.remove(key);
    }

    public static void clearStartTimeCalculate() {
        clearTimeCalculate(HOT_START);
        clearTimeCalculate(COLD_START);
        // Also resets the cold start time; recorded step details stay untouched.
        sColdStartTime = 0;
    }

    public static void step(String key) {
        // A call off the main thread returns without recording anything.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Stores a key such as "0_init" with the millis since the last step as its value; for
        // example, last at 2000 and now 2040 stores "40".
        detailMap.put(sStepIndex + "_" + key, String.valueOf(now - sLastStepTime));
        sStepIndex++;
        sLastStepTime = now;
    }

    /**
     * Output is a newline and #TimeCostStart#, then one "key : millis," line per step, then
     * #TimeCostEnd#. The detail map is not cleared, so later calls print the earlier steps again.
     */
    public static void logStartStepTimeCost() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append("#TimeCostStart#");
        stringBuilder.append("\n");
        for (String key : detailMap.keySet()) {
            stringBuilder.append(key + " : ");
            stringBuilder.append(detailMap.get(key));
            stringBuilder.append(",\n");
        }
        String data = stringBuilder.append("#TimeCostEnd#").toString();

        LogUtils.e(PerformanceUtil.PERFORMANCE_TAG, data);
    }
}
