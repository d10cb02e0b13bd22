/*
 * Groups the string keys the hybrid layer shares: Host holds URI hosts, Param holds query, JSON
 * and extra names, and Scheme holds URI schemes.
 */
package com.milavan.middleware.common.hybrid.common;

public class HybridConstants {

    public interface Host{
        String SMS = "sms";
        String WEEX = "weex";
        String SCAN = "scan";
    }
    public interface Param{
        String INSTANCE_ID = "instanceId";
        String WX_URL = "wx_url";
        String WH_WEEX = "wh_weex";
        String WX_TPL = "_wx_tpl";
        String WX_DEVTOOL = "_wx_devtool";
        /**
         * navtype=weex in a page url asks for the page to open as weex; see
         * HybridHelper.isCNHybridApiWeexUrl.
         */
        String NAVTYPE = "navtype";
        String WEEX = "weex";
        String CN_HIDE_NAV_BAR = "cn_hide_nav_bar";
        String URL = "url";
        String PARAM = "param";
        String TITLE = "title";
        String BACK_ENABLED = "backEnabled";
        String TITLE_COLOR = "titleColor";
        String ICON = "icon";
        String ICON_URL = "iconUrl";
        String DEFAUL_TTITLE = "defaultTitle";
        String JSON_INIT_DATA = "json_init_data";
    }

    public interface Scheme{
        /**
         * With host weex, sms, scan or router, this scheme picks a native target in
         * HybridHelper.openCustomUrl.
         */
        String TMS = "tms";
        String HTTP = "http";
        String HTTPS = "https";
        String FILE = "file";
        String DATA = "data";
        String LOCAL = "local";
    }
}
