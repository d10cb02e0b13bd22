/*
 * Reports app start and page start durations as stat events, and page exposures and view clicks as
 * counters, all under the module name "XNBase" through XNMonitor. The two timing methods build a
 * dimension map with the page identifier and the app version, plus one measured value. The two
 * counting methods add 1.0 per call. The class holds no state, so calls can come in any order.
 */
package com.jaldedor.android.lite.common.monitor.page;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.jaldedor.android.lite.common.config.LiteEnvironment;
import com.jaldedor.android.lite.common.monitor.internal.XNMonitor;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

public class PagePerformance {
    /**
     * 启动时间统计
     */
    public static final String EVENT_APP_TIME_COST = "AppStartTimeCoastStat";

    /**
     * 页面开始时间统计
     */
    public static final String EVENT_PAGE_TIME_COST = "PageStartTimeCost";
    //埋点
    public static final String EVENT_APP_PAGE_EXPOSURE = "AppPageExposure";
    public static final String EVENT_APP_VIEW_CLICK = "AppViewClick";

    /**
     * 提交启动时间统计
     *
     * @param entryActivity 启动页类型
     * @param cost          耗时
     */
    public static void commitStartTimeCost(String entryActivity, long cost) {
        // An empty or null entryActivity returns before anything is built, so no event is sent
        // without a page type.
        if (TextUtils.isEmpty(entryActivity)) return;
        HashMap<String, String> dimensions = new HashMap<>();
        dimensions.put("pageType", entryActivity);
        // The version is read from LiteEnvironment.Config at each call, not cached here.
        dimensions.put("versionName", LiteEnvironment.Config.appVersion);
        MeasureValueSet measureValue = MeasureValueSet.create();
        // The measure key is passed exactly as written; changing its spelling changes the name the
        // value is sent under.
        measureValue.setValue("startTimeCoast", cost);
        XNMonitor.Stat.commit("XNBase", EVENT_APP_TIME_COST, dimensions, XNMonitor.formatMeasure(measureValue));
    }

    /**
     * 提交页面开始时间统计
     *
     * @param pageName 页面名
     * @param cost     耗时
     */
    public static void commitPageStartTimeCost(String pageName, long cost) {
        // Same guard as the start-time method: an empty page name sends nothing.
        if (TextUtils.isEmpty(pageName)) return;
        HashMap<String, String> dimensions = new HashMap<>();
        dimensions.put("pageName", pageName);
        dimensions.put("versionName", LiteEnvironment.Config.appVersion);
        MeasureValueSet measureValue = MeasureValueSet.create();
        // This event uses the key "timeCost", unlike the "startTimeCoast" key of the app-start
        // event.
        measureValue.setValue("timeCost", cost);
        XNMonitor.Stat.commit("XNBase", EVENT_PAGE_TIME_COST, dimensions, XNMonitor.formatMeasure(measureValue));
    }


    /**
     * 统计页面访问次数
     *
     * @param page 页面名
     */
    public static void countPageExposure(String page) {
        // There is no empty check here, so a null or empty page is still logged and counted.
        XNLog.d("PageExposure", "page exposure: " + page);
        XNMonitor.Counter.commit("XNBase", EVENT_APP_PAGE_EXPOSURE, page, 1.0);
    }


    /**
     * 统计按钮被点击的次数
     *
     * @param page     页面名
     * @param viewName 按钮ID
     */
    public static void countViewClick(String page, String viewName) {
        XNLog.d("ViewClick", "page: " + page + ", view: " + viewName);

        // Page and view go in as two dimensions of one counter; each call adds 1.0.
        Map<String, Object> dimensions = new HashMap<>();
        dimensions.put("page", page);
        dimensions.put("view", viewName);
        XNMonitor.Counter.commit("XNBase", EVENT_APP_VIEW_CLICK, dimensions, 1.0);
    }
}
