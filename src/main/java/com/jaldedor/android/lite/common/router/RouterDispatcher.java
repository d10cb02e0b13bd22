/*
 * Turns route strings and redirect URLs into page navigation. getStandardRouteUrl adds the "xn"
 * scheme to a bare route. parseRedirectUrl splits an "xn" URL into an ARouter path (host plus
 * path) and a query map. It then hands both to parserUriWithMap, which builds a Postcard with
 * typed extras and navigates. A URL without the "xn" prefix is handed to the system as an
 * ACTION_VIEW intent instead. The constants name the first-level page routes.
 */
package com.jaldedor.android.lite.common.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由分发器
 */

public class RouterDispatcher {

    // 以下是页面一级路由
    public final static String WAREHOUSE_MOVE_ROUTE = "/warehouseMove/center";

    public final static String BLOCKING_TASK_ROUTE = "/parcel/blocking/delivery";

    public final static String PRIMARY_SCHOOL_ROUTE = "/primarySchool/center";

    public final static String DATA_PANEL_ROUTE = "/dataPlatform/center";

    /**
     * A URL starting with this text is routed inside the app; any other URL is opened through the
     * system.
     */
    public final static String JALDEDOR_SCHEME = "xn";

    public final static String PARCEL_MANAGER_CENTER_ROUTE = "/parcel/manager/center";

    public final static String RETURN_LIST_ROUTE = "/parcel/manager/center/reject";

    public final static String COLLECT_SCAN_CENTER_ROUTE = "/collectScan/center";

    public final static String IN_SCAN = "/inScan/center";

    public final static String OUT_SCAN = "/outScan/center";

    public final static String BOUNCE_SCAN_CENTER_ROUTE = "/bounceScan/center";

    //签收扫描
    public final static String SIGN_SCAN_CENTER_ROUTE = "/signScan/center";

    //派件录入
    public final static String PIE_SCAN_CENTER_ROUTE = "/pieScan/center";

    /**
     * cpa任务列表
     */
    public final static String CPA_TOOL_ROUTE = "/cpaTool/center";

    public final static String HOME_PDA_IN_SCAN_ROUTE = "/pda/inScan/center";
    public final static String HOME_PDA_OUT_SCAN_ROUTE = "/pda/outScan/center";
    public final static String HOME_PDA_PIE_SCAN_ROUTE = "/pda/pieScan/center";
    public final static String HOME_PDA_COLLECT_SCAN_ROUTE = "/pda/collectScan/center";

    /**
     * 获取标准跳转路径
     */
    public static String getStandardRouteUrl(String route) {
        // A null or empty route gives "", which parseRedirectUrl treats as nothing to do.
        if (TextUtils.isEmpty(route)) {
            return "";
        }
        String url = route;
        if (url.startsWith(JALDEDOR_SCHEME)) {//已是标准路径
            return url;
        }
        return String.format("%s:/%s", JALDEDOR_SCHEME, route);
    }

    /**
     * 解析并重定向新的URL
     */
    public static void parseRedirectUrl(String redirectUrl) {
        // The top activity from ActivityStack is used only when the URL is not an "xn" URL. If it
        // is null, the failed start is caught below.
        parseRedirectUrl(ActivityStack.getTopActivity(), redirectUrl);
    }

    /**
     * 解析并重定向新的URL
     */
    public static void parseRedirectUrl(Activity activity, String redirectUrl) {
        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }
        String url = redirectUrl;
        if (url.startsWith(JALDEDOR_SCHEME)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getEncodedQuery();

            XNLog.i("RouteUtils", "scheme = " + scheme + " host = " + host + " path:" + path + " query:" + query);

            String routerPath = (host == null ? "" : host) + path;
            if (!TextUtils.isEmpty(routerPath)) {
                // Joining host and path drops the leading slash whenever a host is present, so it
                // is added back to form an ARouter path.
                if (!routerPath.startsWith("/")) {
                    routerPath = String.format("/%s", routerPath);
                }
                //host代表一级目录， path代表二级目录，query代表请求的参数
                if (TextUtils.isEmpty(query)) {
                    parserUri(routerPath);
                } else {
                    // Query values always arrive as Strings, so the target page receives them as
                    // string extras.
                    Map<String, Object> bundle = parseUrlQuery(query);
                    parserUriWithMap(routerPath, bundle);
                }
            }
        } else {
            // Any failure here only prints a stack trace, such as a null activity or no app able
            // to handle the URI.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 解析path
     */
    private static void parserUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        parserUriWithMap(uri, null);
    }

    /**
     * 打开路由页面
     */
    public static void parserUriWithMap(String uri, Map<String, Object> map) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Navigation errors are caught and printed, so a failed route returns silently to the
        // caller.
        try {
            Postcard postcard = getPostWithParams(uri, map);
            if (postcard != null) {
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * create postcard with bundle
     *
     * router:URI
     * map:params
     */
    private static Postcard getPostWithParams(String router, Map<String, Object> map) {
        // A null postcard makes parserUriWithMap do nothing.
        if (TextUtils.isEmpty(router)) return null;
        Postcard postcard = ARouter.getInstance().build(fetchRouterUrl(router));
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry != null) {
                    Object object = entry.getValue();
                    if (object instanceof Integer) {
                        postcard.withInt(entry.getKey(), (Integer) object);
                    } else if (object instanceof String) {
                        postcard.withString(entry.getKey(), (String) object);
                    } else if (object instanceof Long) {
                        postcard.withLong(entry.getKey(), (Long) object);
                    } else if (object instanceof Boolean) {
                        postcard.withBoolean(entry.getKey(), (Boolean) object);
                    } else if (object instanceof Bundle) {
                        postcard.withBundle(entry.getKey(), (Bundle) object);
                    } else if (object instanceof Parcelable) {
                        postcard.withParcelable(entry.getKey(), (Parcelable) object);
                    }
                }
            }
        }
        return postcard;
    }

    private static String fetchRouterUrl(String url){
        return TextUtils.isEmpty(url) ? "" : url;
    }


    private static Map<String,Object> parseUrlQuery(String urlParam){
        if(TextUtils.isEmpty(urlParam)){
            return null;
        }
        Map<String,Object> map = new HashMap<>();
        // Example: "a=1&b&c=" gives {a:"1", b:"", c:""}. For "c=", the trailing empty part is
        // dropped by split, so "c" has one part. An empty segment from "&&" is skipped. A repeated
        // key keeps its last value. Only the text between the first and second "=" becomes the
        // value.
        String[] params = urlParam.split("[&]");
        for(String param : params){
            String[] _params = param.split("[=]");
            if(_params.length > 1){
                String key = Uri.decode(_params[0]);
                String value = Uri.decode(_params[1]);
                map.put(key, value);
            } else {
                if(!"".equals(_params[0])){
                    String key = Uri.decode(_params[0]);
                    map.put(key, "");
                }
            }
        }
        return map;
    }
}
