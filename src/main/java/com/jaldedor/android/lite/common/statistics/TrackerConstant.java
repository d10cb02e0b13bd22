/*
 * Defines the string keys used for page-entry tracking (two page names) and for a custom event.
 */
package com.jaldedor.android.lite.common.statistics;

public class TrackerConstant {
    //页面入场
    public static final String PAGE_BIND_LOGIN = "Page_Bind_Login";
    public static final String PAGE_OUTBOUND = "Page_Outbound";
    //自定义事件Key
    public static final String EVENT_BIND = "Event_Bind";
}
