/*
 * Hooks into the crash service of AliHaAdapter. On each Java crash it logs the top activity, the
 * activity list and the stack trace to sls through XNLog, then returns a map holding the top
 * activity to the crash service. init returns without registering if crashService is still null,
 * so it must run after the adapter has created that service.
 */
package com.jaldedor.android.lite.common.system.crash;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.service.activity.ActivityNameManager;
import com.alibaba.ha.adapter.service.crash.CrashService;
import com.alibaba.ha.adapter.service.crash.JavaCrashListener;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 应用异常上报
 */

public class XNCrashReporter {

    private static final String CRASH = "javaCrash";


    public static void init() {
        CrashService crashService = AliHaAdapter.getInstance().crashService;
        if (crashService == null) return;
        // 可以在这个监听器中进行上报
        crashService.addJavaCrashListener(new JavaCrashListener() {
            @Override
            public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
                // The sls upload runs first, on the crashing thread, before the map is built and
                // returned.
                uploadCrashSls(throwable);
                return buildReportMap();
            }
        });
    }

    /**
     * 向sls上报错误信息
     */
    private static void uploadCrashSls(Throwable throwable) {
        String topActivityBeforeCrash = ActivityNameManager.getInstance().getLastActivity();
        String activityListBeforeCrash = ActivityNameManager.getInstance().getActivityList();
        String stackStr = stacktraceToString(throwable);

        JSONObject logContent = new JSONObject();
        // A JSONException only prints its stack, so any fields put before it are still sent.
        try {
            //崩溃时activity返回栈
            logContent.put("activityList", activityListBeforeCrash);
            //异常栈
            logContent.put("stacktrace", stackStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //崩溃场景描述
        String desc = "crashController: topActivity=" + topActivityBeforeCrash;

        // Logged under the key javaCrash, with the top activity in the description and the JSON as
        // the content.
        XNLog.sls(CRASH, desc, logContent);

        XNLog.e("XNCrashReporter", "crash desc =" + desc);
        XNLog.e("XNCrashReporter", "crash detail =" + logContent.toString());
    }

    /**
     * 构建上报的map格式数据
     *
     * @return
     */
    private static Map<String, Object> buildReportMap() {
        //崩溃堆栈前的顶部Activity类名
        String topActivityBeforeCrash = ActivityNameManager.getInstance().getLastActivity();
        Map<String, Object> map = new HashMap<>();
        map.put("topActivity", topActivityBeforeCrash);
        return map;
    }

    /**
     * 将异常信息转为字符串
     *
     * @param t
     * @return
     */
    private static String stacktraceToString(Throwable t) {
        // Builds, for example, "java.lang.IllegalStateException: x\tat a.B.c(B.java:10)\tat ...",
        // with a tab before each frame and no line breaks; causes and suppressed exceptions are
        // not included.
        StringBuilder s = new StringBuilder(t.toString()); //always non-null
        StackTraceElement[] stackTraceElements = t.getStackTrace();

        if (stackTraceElements != null) {
            final int numTraceElems = stackTraceElements.length;
            for (int i = 0; i < numTraceElems; i++) {
                s.append("\tat " + stackTraceElements[i]);
            }
        }
        return s.toString();
    }
}
