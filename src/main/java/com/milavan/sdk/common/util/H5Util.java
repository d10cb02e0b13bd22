/*
 * Wraps a hybrid web container. It keeps the app config in a static field, starts the container
 * lazily the first time the service is needed, and then opens pages and swaps in the title-bar
 * view provider. init must run before any other method, because without a config the startup only
 * logs an error and returns, leaving the container uninitialized. Startup registers four plugins,
 * a user-agent provider that adds app details, and advice on activity resume and destroy.
 */
package com.milavan.sdk.common.util;

import android.os.Bundle;
import android.util.Pair;

import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.context.H5GlobalApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.milavan.android.log.CNLog;
import com.milavan.bgx.bgxcommon.BgxConfig;
import com.milavan.one.hybrid.common.utils.NebulaUtil;
import com.milavan.sdk.common.webview.CourierH5View;
import com.milavan.sdk.common.webview.plugin.AuthPlugin;
import com.milavan.sdk.common.webview.plugin.H5EventPlugin;
import com.milavan.sdk.common.webview.plugin.H5JsApiPlugin;
import com.milavan.sdk.common.webview.plugin.SharePlugin;

import java.net.URLDecoder;

public class H5Util {

    /**
     * Read by initNebula and by the user-agent provider on every getUa call. A later init
     * therefore changes the package name and version that later requests report.
     */
    private static BgxConfig _config;

    /**
     * Only stores the config. No container work happens until the first showTitleBar, startPage or
     * getH5Service call.
     */
    public static void init(BgxConfig config) {
        _config = config;
    }

    /**
     * The whole URL is decoded before splitting, so encoded separators count too. Example:
     * "x?a=1&showTitleBar=NO" splits into "x", "a=1" and "showTitleBar=NO", giving "NO". Without a
     * match the value stays "YES".
     */
    public static void showTitleBar(String url) {
        String showTitleBar = "YES";
        // The cheap contains check runs on the raw URL, so decoding and splitting happen only when
        // the parameter name appears literally.
        if (StringUtil.isNotBlank(url) && url.contains("showTitleBar")) {
            String realUrl = URLDecoder.decode(url);
            String[] temp = realUrl.split("[?&]");
            for (String str : temp) {
                String[] param = str.split("=");
                // The first match wins. "showTitleBar=" with no value is skipped, because split
                // drops the trailing empty piece and leaves length 1. For "showTitleBar=NO=1" only
                // "NO" is kept.
                if (param.length > 1 && param[0].equals("showTitleBar")) {
                    showTitleBar = param[1];
                    break;
                }
            }
        }
        // A new provider is set on every call, even when the value stayed "YES", and it replaces
        // the one from the previous call.
        getH5Service().getProviderManager().setProvider(H5ViewProvider.class.getName(), new CourierH5View(showTitleBar));
    }

    /**
     * The URL travels in a Bundle under the key "url". The container is started first if it has
     * not been started yet.
     */
    public static void startPage(String h5Url) {
        if (NebulaUtil.getH5Service() == null) {
            initNebula();
        }
        Bundle params = new Bundle();
        params.putString("url", h5Url);
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(params);
        getH5Service().startPage(null, bundle);
    }

    /**
     * Starts the container on first use and then returns whatever NebulaUtil reports. If init was
     * never called, the start does nothing and this returns NebulaUtil's current result.
     */
    public static H5Service getH5Service() {
        if (NebulaUtil.getH5Service() == null) {
            initNebula();
        }
        return NebulaUtil.getH5Service();
    }

    /**
     * Synchronized, so concurrent first calls run the body one at a time. The order is: start the
     * container with the application, set the global application, register plugins, and then look
     * up the service to attach the user-agent provider. That provider is attached only when the
     * lookup finds a service.
     */
    private static synchronized void initNebula() {
        if (_config == null) {
            CNLog.e("nebula init error!");
            return;
        }

        NebulaUtil.initNebula(_config.application);
        H5GlobalApplication.setApplication(_config.application);

        NebulaUtil.registerPlugin(new H5EventPlugin());
        NebulaUtil.registerPlugin(new H5JsApiPlugin());
        NebulaUtil.registerPlugin(new SharePlugin());
        NebulaUtil.registerPlugin(new AuthPlugin());

        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        if (h5Service != null) {
            h5Service.getProviderManager().setProvider(H5UaProvider.class.getName(), new H5UaProvider() {
                @Override
                public String getUa(String originalUa) {
                    // Appends a fixed app tag, "Android", the package name and appVersion, all
                    // separated by spaces. For example, "UA" with package "com.example.app" and
                    // version "2.1" ends in "Android com.example.app 2.1".
                    return originalUa + " BaoGuoXia Android "+ _config.context.getPackageName() +" "+ _config.appVersion;
                }
            });
        }

        //拦截resume和destroy两个生命周期
        FrameworkPointCutManager.getInstance().registerPointCutAdvice(
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()",
                new Advice() {
                    @Override
                    public void onExecutionBefore(String param, Object obj, Object[] args) {

                    }

                    @Override
                    public void onExecutionAfter(String param, Object obj, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onExecutionAround(String param, Object obj, Object[] args) {
                        return null;
                    }

                    @Override
                    public void onCallBefore(String param, Object obj, Object[] args) {

                    }

                    @Override
                    public void onCallAfter(String param, Object obj, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onCallAround(String param, Object obj, Object[] args) {
                        return null;
                    }
                });


        FrameworkPointCutManager.getInstance().registerPointCutAdvice(
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onDestroy()",
                new Advice() {
                    @Override
                    public void onExecutionBefore(String param, Object obj, Object[] args) {
                    }

                    @Override
                    public void onExecutionAfter(String param, Object obj, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onExecutionAround(String param, Object obj, Object[] args) {
                        return null;
                    }

                    @Override
                    public void onCallBefore(String param, Object obj, Object[] args) {

                    }

                    @Override
                    public void onCallAfter(String param, Object obj, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onCallAround(String param, Object obj, Object[] args) {
                        return null;
                    }
                });
    }
}
