/*
 * Static wrappers that send page lifecycle calls to the UTAnalytics default tracker, and click or
 * custom events to the Tracker singleton. Each method returns silently on an empty name or a null
 * page. The page methods also return when UTAnalytics.getInstance() gives null, so callers get no
 * error when analytics has not been set up. The object passed to updatePageName must be the same
 * page object that was given to pageAppear.
 */
package com.jaldedor.android.lite.common.statistics;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeClick;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.ut.mini.UTAnalytics;

import java.util.Map;

/**
 * Description:埋点统计工具
 */
public class XNTracker {

    /**
     * 更新页面名称字段
     *
     * @param page     对应的页面名，必须和pageAppear中的参数一致
     * @param pageName 更新后的页面名参数
     */
    public static void updatePageName(Object page, String pageName) {
        // Only the new name is checked here; page is passed to the tracker as given, even if null.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // 初始化失败
        UTAnalytics instance = UTAnalytics.getInstance();
        // A null instance means analytics was never set up, so the call is dropped instead of
        // failing.
        if (instance == null) {
            return;
        }
        instance.getDefaultTracker().updatePageName(page, pageName);
    }

    /**
     * 通过此接口可以更新页面参数
     *
     * @param page           页面名
     * @param pageProperties 页面参数
     */
    public static void updatePageProperties(Object page, Map<String, String> pageProperties) {
        // The page is checked but the map is not, so a null properties map reaches the tracker
        // unchanged.
        if (page == null) {
            return;
        }
        // 初始化失败
        UTAnalytics instance = UTAnalytics.getInstance();
        if (instance == null) {
            return;
        }
        instance.getDefaultTracker().updatePageProperties(page, pageProperties);
    }

    /**
     * 跳过当前页面的统计
     *
     * @param page 当前页面
     */
    public static void skipPage(Activity page) {
        if (page == null) {
            return;
        }
        // 初始化失败
        UTAnalytics instance = UTAnalytics.getInstance();
        if (instance == null) {
            return;
        }
        instance.getDefaultTracker().skipPage(page);
    }

    /**
     * 手动标记页面进入
     *
     * @param page 当前页面
     */
    public static void pageAppear(Activity page) {
        // pageAppear and pageDisAppear take the same Activity object so the tracker can pair entry
        // and exit for one page.
        if (page == null) {
            return;
        }
        // 初始化失败
        UTAnalytics instance = UTAnalytics.getInstance();
        if (instance == null) {
            return;
        }
        instance.getDefaultTracker().pageAppear(page);
    }

    /**
     * 表示离开当前页面
     *
     * @param page 当前页面
     */
    public static void pageDisAppear(Activity page) {
        if (page == null) {
            return;
        }
        // 初始化失败
        UTAnalytics instance = UTAnalytics.getInstance();
        if (instance == null) {
            return;
        }
        instance.getDefaultTracker().pageDisAppear(page);
    }

    /**
     * 提交点击事件
     *
     * @param controlName 控件名
     * @param params      自定义属性
     */

    public static void sendNodeClickPoint(String controlName, Map<String, String> params) {
        if (TextUtils.isEmpty(controlName)) {
            return;
        }
        // 点击事件
        NodeClick nodeClick = new NodeClick(controlName);
        // With a null map the click is sent carrying only its control name.
        if (params != null) {
            nodeClick.addParams(params);
        }
        // Click and custom events go through Tracker rather than UTAnalytics, so they skip the
        // getInstance null check used by the page methods.
        Tracker.getInstance().click(nodeClick);
    }


    /**
     * 提交自定义事件点
     *
     * @param eventName 自定义事件名
     * @param params    自定义参数
     */
    public static void sendCustomEventPoint(String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Same flow as clicks: an empty event name is dropped, and a null map sends the event
        // without extra parameters.
        NodeEvent nodeEvent = new NodeEvent(eventName);
        if (params != null) {
            nodeEvent.addParams(params);
        }
        Tracker.getInstance().event(nodeEvent);
    }

}
