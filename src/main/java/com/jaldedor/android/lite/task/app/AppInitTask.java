/*
 * Runs application startup work in a fixed order on the calling thread: app manager setup, the
 * security library, the launch tracking event and the bundle name. Logger and database setup are
 * then handed to a thread pool.
 */
package com.jaldedor.android.lite.task.app;

import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.analytics.constant.BizParamsHelper;
import com.milavan.middleware.common.base.AppManager;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.lite.common.system.XNThreadPool;
import com.jaldedor.android.lite.common.tlog.XNLog;

/**
 * 启动框架
 */
public class AppInitTask {

    private final XNConfig config;

    public AppInitTask( XNConfig config) {
        this.config = config;
    }

    public void init() {
        AppManager.getInstance().init(config.application);
        initSecurity();
        initLaunchTracker();
        //配置打包bundleName
        ConfigManager.getInstance().setBundleName("com.milavan.android.zpb");

        // Logger and local database setup run asynchronously, so logging done right after init()
        // returns may happen before XNLog is initialized.
        XNThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initLogger();
            }
        });
    }


    private void initLogger() {
        XNLog.init(config.application);
        SLSDatabaseManager.getInstance().setupDB(config.context);
    }

    /**
     * 初始化安全库
     */
    private void initSecurity() {
        SecurityGuardManager.getInitializer().initialize( config.application);
    }

    private void initLaunchTracker() {
        // The chain id joins a fixed event name with the current time in milliseconds. The same id
        // is set on the tracked event and kept in XCommonManager.mLaunchChainId for other code to
        // read.
        XCommonManager.mLaunchChainId = ("Event_CN_aplication_oncreate" + System.currentTimeMillis());
        Tracker.getInstance().event(((NodeEvent) new NodeEvent("Event_CN_aplication_oncreate").setChainId(XCommonManager.mLaunchChainId)
                .ignoreTrack().setPage(Tracker.getInstance().getPageName(this))).addParams(new BizParamsHelper().setState("init").build()));
    }

}
