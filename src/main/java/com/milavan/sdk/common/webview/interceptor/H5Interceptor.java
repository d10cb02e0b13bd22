package com.milavan.sdk.common.webview.interceptor;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.milavan.phoenix.Chain;
import com.milavan.phoenix.Interceptor;
import com.milavan.phoenix.ParameterMaps;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.hybrid.CNHybrid;
import com.milavan.sdk.common.util.H5Util;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;

import java.util.Map;

public class H5Interceptor implements Interceptor {
    @NonNull
    private final String tag;

    public H5Interceptor(@NonNull String tag) {
        this.tag = tag;
    }

    
    @NonNull
    @Override
    public Chain intercept(@NonNull Chain chain) {
        // The static flag is shared by all instances; after setShouldIntercept(false), only the
        // next URI passes untouched, and the flag then resets itself.
        if (!shouldIntercept) {
            shouldIntercept = true;
            return chain;     // 如果设置了取消拦截标志,这里需要重置标志,且放行
        }
        Log.d("H5Interceptor", tag + ": " + chain.request());

        Uri uri = chain.request();
        String Scheme = uri.getScheme();
        String Host = uri.getAuthority();
        // The authority, not the host, is compared, so a port or user info in the URI prevents a
        // match.
        if ("cp".equals(Scheme) && "h5".equals(Host)) {
            Map<String, String> uriParameterMap = ParameterMaps.encodedQueryParameters(uri);
            //options 仅仅提供第一个拦截的使用
            String options = uriParameterMap.get("__webview_options__");
            Uri.Builder newUrl = Uri.parse(uri.getQueryParameter("url")).buildUpon();
            for (String key : uriParameterMap.keySet()) {
                if (!key.equals("url")) {
                    newUrl.appendQueryParameter(key, Uri.decode(uriParameterMap.get(key)));
                }
            }
            String newUrl2String = newUrl.build().toString();
            // Options from the outer URI take priority; if they are blank, the rebuilt URL's own
            // __webview_options__ is used.
            H5Util.showTitleBar(StringUtil.isBlank(options) ? Uri.parse(newUrl2String).getQueryParameter("__webview_options__"): options);
            H5Util.startPage(newUrl2String);
            return chain.abort();
        } else if ("cp".equals(Scheme) && "windvane".equals(Host)){
            String newUrl = uri.getQueryParameter("url");
            WVNavhelper.gotoWVWebView(CNHybrid.getInstance().getApplicationContext(), newUrl);
        }
        return chain;
    }

    public static void setShouldIntercept(boolean shouldIntercept) {
        H5Interceptor.shouldIntercept = shouldIntercept;
    }

    private static boolean shouldIntercept = true;
}
