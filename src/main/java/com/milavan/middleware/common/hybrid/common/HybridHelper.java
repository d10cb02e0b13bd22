package com.milavan.middleware.common.hybrid.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.hybrid.h5.TMSWindvaneActivity;
import com.milavan.middleware.common.utils.PackageUtils;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.builder.IBuilder;
import com.milavan.wireless.sdk.router.ticket.RouteCallback;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HybridHelper {

    /**
     * Category added to the VIEW intent built here, so an implicit launch matches only activities
     * whose filters declare it.
     */
    public static final String WEEX = "com.taobao.android.intent.category.CN_WEEX";

    /**
     * Overload for callers with no weex instance id and no JS callback; the instance extra and the
     * scan result callback are then skipped.
     */
    public static boolean openCustomUrl(Context context, Uri uri, JSONObject params) {
        return openCustomUrl(context, uri, params, null, null);
    }

    /**
     * 打开将要处理的 Url
     *
     * @return true 需要navigator进行跳转。 false navigator不用处理
     */
    public static boolean openCustomUrl(Context context, final Uri uri, JSONObject params, String instanceId, final JSCallback callback) {
        // Null uri or context returns false before any intent is built.
        if (uri == null || context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(WEEX);

        if (!TextUtils.isEmpty(instanceId)) {
            // Only the final startActivity path sends this extra; the router and web branches
            // never start this intent.
            intent.putExtra(HybridConstants.Param.INSTANCE_ID, instanceId);
        }


        intent.setData(uri);
        // A url with no scheme or no host, such as the relative path "page/a", is rejected here
        // with false.
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }

        if (HybridConstants.Scheme.TMS.equalsIgnoreCase(uri.getScheme()) && HybridConstants.Host.WEEX.equalsIgnoreCase(uri.getHost())) {
            IBuilder builder = Router.getInstance().build("/hybrid/weex").paramString(HybridConstants.Param.URL, uri.toString());
            if (params != null) {
                JSONObject paramJs = params.getJSONObject(HybridConstants.Param.PARAM);
                if (paramJs != null) {
                    String title = paramJs.getString(HybridConstants.Param.TITLE);
                    // A missing or empty title in the param object falls back to the app's name,
                    // and the whole param object is passed on as JSON init data.
                    builder.paramString(HybridConstants.Param.TITLE, TextUtils.isEmpty(title) ? PackageUtils.getAppName(context) : title);
                    builder.paramString(HybridConstants.Param.JSON_INIT_DATA, paramJs.toString());
                }
            }
            builder.route();
            // Each handled branch returns false except scan, which returns true; by the contract
            // above, true means the navigator must still act.
            return false;
        }

        if (HybridConstants.Scheme.TMS.equalsIgnoreCase(uri.getScheme()) && HybridConstants.Host.SMS.equalsIgnoreCase(uri.getHost())) {
            // SMS is targeted by an explicit component; the intent then falls through to the
            // shared extras and startActivity below.
            intent.setComponent(new ComponentName(context, "com.milavan.android.sms.activity.SMSActivity"));
        } else if (HybridConstants.Scheme.HTTPS.equalsIgnoreCase(uri.getScheme()) || HybridConstants.Scheme.HTTP.equalsIgnoreCase(uri.getScheme())) {
            // Web urls open in the container activity from the url alone; context, title and init
            // data are not passed.
            TMSWindvaneActivity.launch(uri.toString(), null);
            return false;
        } else if (HybridConstants.Scheme.TMS.equalsIgnoreCase(uri.getScheme()) && HybridConstants.Host.SCAN.equalsIgnoreCase(uri.getHost())) {
            // The scan page opens only when params holds forResult as the exact string "true"; the
            // tms url's still-encoded query is appended to the route path. The branch returns true
            // either way.
            if (params != null && "true".equals(params.getString("forResult"))) {
                Router.getInstance()
                        .build("/zpb_scan/input/activity?" + uri.getEncodedQuery())
                        .route(new RouteCallback() {
                            @Override
                            public void onResult(Result result) {
                                // The callback fires only when the returned bundle holds a
                                // non-empty "result", e.g. {"result":"123"}; a missing bundle or
                                // empty value calls nothing.
                                String resultValue = null;
                                if (result != null && result.getBundle() != null) {
                                    resultValue = result.getBundle().getString("result");
                                }
                                if (!TextUtils.isEmpty(resultValue)) {
                                    if (callback != null) {
                                        Map<String, String> rltCallback = new HashMap<>(1);
                                        rltCallback.put("result", resultValue);
                                        callback.invoke(rltCallback);
                                    }
                                }
                            }
                        });
            }
            return true;
        } else if (HybridConstants.Scheme.TMS.equalsIgnoreCase(uri.getScheme()) && "router".equalsIgnoreCase(uri.getHost())) {
            String routerKey = uri.getQueryParameter("key");
            if (!TextUtils.isEmpty(routerKey)) {
                IBuilder builder = Router.getInstance()
                        .build(routerKey);
                // Each top-level entry of params becomes a string parameter through toString, so a
                // nested object is sent as its JSON text; null values are skipped, and null params
                // routes with no parameters.
                Iterator<Map.Entry<String, Object>> iterator = (params != null ? params : new JSONObject()).entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    if (entry.getValue() != null) {
                        builder.paramString(entry.getKey(), entry.getValue().toString());
                    }
                }
                builder.route();
                return false;
            }
        }
        // Reached for sms, for router urls without key and for any unmatched url: url, title and
        // init data go in as extras, and the VIEW intent is started from the given context.
        Bundle bundle = new Bundle();
        bundle.putString(HybridConstants.Param.URL, uri.toString());
        if (params != null) {
            JSONObject paramJs = params.getJSONObject(HybridConstants.Param.PARAM);
            if (paramJs != null) {
                String title = paramJs.getString(HybridConstants.Param.TITLE);
                bundle.putString(HybridConstants.Param.TITLE, TextUtils.isEmpty(title) ? PackageUtils.getAppName(context) : title);
                bundle.putString(HybridConstants.Param.JSON_INIT_DATA, paramJs.toString());
            }
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
        return false;
    }


    /**
     * 是否是http Url 或者是https Url
     */
    public static boolean isWebUrl(Uri url) {
        if (url == null)
            return false;
        String schemeStr = url.getScheme();
        if (TextUtils.isEmpty(schemeStr))
            return false;
        // The prefix test is case-sensitive and "https" also starts with "http", so any scheme
        // beginning with lowercase http passes.
        return schemeStr.startsWith(HybridConstants.Scheme.HTTP) || schemeStr.startsWith(HybridConstants.Scheme.HTTPS);
    }


    public static boolean isWeexUrl(Uri url) {
        if (url == null)
            return false;
        String schemeStr = url.getScheme();
        if (TextUtils.isEmpty(schemeStr))
            return false;

        if (schemeStr.startsWith("tms"))
            return true;

        // A web url counts as weex when wh_weex parses as true (Boolean.parseBoolean ignores
        // case), when _wx_tpl is non-empty, or when navtype is weex.
        if (HybridHelper.isWebUrl(url)
                && (Boolean.parseBoolean(url.getQueryParameter(HybridConstants.Param.WH_WEEX))
                || !TextUtils.isEmpty(url.getQueryParameter(HybridConstants.Param.WX_TPL))
                || isCNHybridApiWeexUrl(url))) {
            return true;
        }
        return false;
    }

    public static boolean isCNHybridApiWeexUrl(Uri url) {
        if (url == null)
            return false;

        // Only the navtype query value decides and the scheme is not checked, so any url with
        // navtype=Weex, in any letter case, qualifies.
        String nav_type = url.getQueryParameter(HybridConstants.Param.NAVTYPE);
        if (TextUtils.isEmpty(nav_type))
            return false;

        return nav_type.equalsIgnoreCase(HybridConstants.Param.WEEX);
    }

    /**
     * 构造weexUrl
     */
    public static String buildWeexUrl(String url) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(HybridConstants.Scheme.TMS).authority(HybridConstants.Host.WEEX).appendQueryParameter(HybridConstants.Param.WX_URL, url);
        return builder.build().toString();
    }

    /**
     * 展示自定义容器
     */
    public static void openWindvaneActivityByUrl(Context context, String url) {
        // The context is only checked for null; the launch itself does not use it.
        if (context != null && !TextUtils.isEmpty(url))
            TMSWindvaneActivity.launch(url, null);
    }
}
