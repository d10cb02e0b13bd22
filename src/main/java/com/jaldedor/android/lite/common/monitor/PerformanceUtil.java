/*
 * Writes startup and page-lifecycle timings as log lines under one performance tag. Nothing here
 * measures time; callers pass the values in. Most methods log through XNLog, while the two
 * application-start markers log through LogUtils.
 */
package com.jaldedor.android.lite.common.monitor;

import android.text.TextUtils;

import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.tlog.XNLog;

public class PerformanceUtil {

    public static final String PERFORMANCE_TAG = "XN_Performance";

    /**
     * Returns without logging for a null or empty name; the number logged is the caller's
     * startTime exactly as passed.
     */
    public static void logActivityStartTimeCost(String activityName, long startTime) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        XNLog.e(PERFORMANCE_TAG, "页面启动耗时：" + activityName + " start coast " + startTime);
    }


    /**
     * 冷启动耗时
     */
    public static void logAppColdStartTimeCost(long startTimeCost) {
        XNLog.e(PERFORMANCE_TAG, "Per_Launch_Time" + " coldStartTime = " + startTimeCost);
    }


    /**
     * 热启动耗时
     */
    public static void logAppHotStartTimeCost(long startTimeCost) {
        XNLog.e(PERFORMANCE_TAG, "Per_Launch_Time"  + " hotStartTime = " + startTimeCost);
    }

    /**
     * The page pause and resume entries log at info level, while the start-time entries log at
     * error level.
     */
    public static void pagePause(String simpleName) {
        XNLog.i(PERFORMANCE_TAG, simpleName + ">>>onPause");
    }

    public static void pageResume(String simpleName) {
        XNLog.i(PERFORMANCE_TAG, simpleName + ">>>onResume");
    }

    /**
     * 启动流程，application里面的attachBaseContext
     */
    public static void applicationAttachBaseContext() {
        LogUtils.e(PERFORMANCE_TAG, "===Appliaction AttachBaseContext===");
    }


    /**
     * 启动流程，application里面的onCreate
     */
    public static void applicationOnCreate() {
        LogUtils.e(PERFORMANCE_TAG, "===Appliaction OnCreate===");
    }


}
