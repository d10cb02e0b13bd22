/*
 * Router interceptor that maps each request URL to a key through RouterConfig and hands any
 * non-empty key to the NavigatorAdapter observable. It then rewrites the chain for personal-info
 * routes.
 */
package com.milavan.sdk.router;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.ware.ServiceFactory;
import com.milavan.octopussdk.event.EventManager;
import com.milavan.octopussdk.event.navigator.NavigatorAdapter;
import com.milavan.phoenix.Chain;
import com.milavan.phoenix.Interceptor;
import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.sdk.router.config.RouterConfig;

public class RouterRequestIntercepter implements Interceptor {
    @NonNull
    @Override
    public Chain intercept(@NonNull Chain chain) {
        String url = chain.request().toString();
        String key = RouterConfig.toKey(url);
        if (!TextUtils.isEmpty(key)) {
            NavigatorAdapter navigatorAdapter = (NavigatorAdapter) EventManager.getInstance().getObservable(NavigatorAdapter.class);
            if (navigatorAdapter != null) {
                navigatorAdapter.setKey(key);
            }
        }

        // A key starting with personal_info launches the account service's UserInfo scene, and the
        // returned Chain carries a fixed text URI rather than the request URL. Every other key,
        // including null, keeps the original URL.
        if (key != null && key.startsWith("personal_info")) {
            ServiceFactory.getService(IAccountService.class).navByScene(ContextUtil.getContext(), "UserInfo");
            return new Chain(Uri.parse("个人中心"));
        } else {
            return new Chain(Uri.parse(url));
        }
    }
}
