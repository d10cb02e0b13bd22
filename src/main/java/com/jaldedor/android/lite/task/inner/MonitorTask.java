/*
 * Starts performance monitoring: the REST send service, the APM initiator and a web view adapter
 * that reports page load progress. execute derives the online key and sets logger debugging from
 * Config.showLog(). It turns off weex and fragment monitoring, then runs initOtherAppApm and
 * initABMonitor.
 */
package com.jaldedor.android.lite.task.inner;

import android.view.View;

import com.alibaba.motu.tbrest.SendService;
import com.milavan.middleware.common.config.Config;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.data.AbsWebView;
import com.taobao.monitor.impl.data.WebViewProxy;
import com.taobao.monitor.impl.logger.Logger;
import com.taobao.monitor.impl.processor.launcher.PageList;
import com.uc.webview.export.WebView;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;

import java.util.HashMap;

public class MonitorTask extends XNInitTask {

    public MonitorTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==MonitorTask==");
        // For example, app key "k" gives "k@android". The unsuffixed key is passed alongside it.
        String onlineAppKey = config.appKey + "@android";
        String appKey = config.appKey;
        String appVersion = config.appVersion;
        String ttid = Config.getTtid();
        SendService.getInstance().init(config.application, onlineAppKey, appKey, appVersion, ttid, "Smart");
        if (Config.showLog()) {
            Logger.setDebug(true);
        } else {
            Logger.setDebug(false);
        }
        // 关闭 weex 和 fragment 相关监控
        DynamicConstants.needWeex = false;
        DynamicConstants.needFragment = false;
        DynamicConstants.needFragmentPop = false;
        initOtherAppApm(config, appKey, appVersion);
        initABMonitor();
    }

    private void initOtherAppApm(XNConfig config, String appKey, String appVersion) {
        // Metadata handed to the APM initiator. Its onlineAppKey entry holds the unsuffixed app
        // key.
        HashMap data = new HashMap<>(5);
        data.put("deviceId", UTDevice.getUtdid(config.application));
        data.put("onlineAppKey", appKey);
        data.put("appVersion", appVersion);
        data.put("process", "com.jaldedor.andriod.edge");
        data.put("ttid", Config.getTtid());

        // The splash activity is excluded from page tracking and the main activity is included,
        // both before the initiator starts.
        PageList.addBlackPage("com.jaldedor.android.lite.activity.SplashActivity");
        PageList.addWhitePage("com.jaldedor.android.biz.activity.MainActivity");

        new OtherAppApmInitiator().init(config.application, data);
    }

    /**
     * Tells the monitor how to recognise a web view and read its progress, for views of the
     * imported WebView type.
     */
    private void initABMonitor() {
        WebViewProxy.INSTANCE.setReal(new AbsWebView() {
            @Override
            public boolean isWebView(View view) {
                return view instanceof WebView;
            }

            @Override
            public int getProgress(View webView) {
                // Non-web views and destroyed web views report 0 without reading progress from the
                // view.
                if (!isWebView(webView)) return 0;
                WebView innerWebView = (WebView) webView;
                if (innerWebView.isDestroied()) {
                    return 0;
                }
                return innerWebView.getProgress();
            }
        });
    }

}
