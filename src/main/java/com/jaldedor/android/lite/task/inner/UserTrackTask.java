/*
 * Registers the app with UT analytics, supplying version, channel and request signing from the
 * config. It then turns off automatic page tracking and enables real-time debugging for debug
 * configs. Last, it initializes UTUtils and AppMonitorHelper.
 */
package com.jaldedor.android.lite.task.inner;

import com.milavan.middleware.common.config.UTUtils;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTTeamWork;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;
import com.jaldedor.android.lite.common.monitor.AppMonitorHelper;

import java.util.HashMap;

public class UserTrackTask extends XNInitTask {

    public UserTrackTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==UserTrackTask==");

        // The anonymous IUTApplication reads config fields at each call, so it returns whatever
        // the config holds at that moment.
        UTAnalytics.getInstance().setAppApplicationInstance(config.application, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return config.appVersion;
            }

            @Override
            public String getUTChannel() {
                return config.channel;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                // Each call returns a new authentication object bound to the app key.
                return new UTSecuritySDKRequestAuthentication(config.appKey);
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                // No crash listener is supplied, and isUTCrashHandlerDisable below returns true.
                return null;
            }

            @Override
            public boolean isUTLogEnable() {
                // UT's own logging stays off whether or not the config is debug.
                return false;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }
        });
        //关闭默认的页面自动打点
        UTAnalytics.getInstance().turnOffAutoPageTrack();

        // Real-time debugging with full sampling is turned on only for debug configs.
        if (config.debug) {
            HashMap<String, String> testMap = new HashMap<>();
            testMap.put("debug_api_url", "https://service-usertrack.alibaba-inc.com/upload_records_from_client");
            testMap.put("debug_key", "xn_android");
            testMap.put("debug_sampling_option", "true"); // 全量采集
            //开启Debug调试模式
            UTTeamWork.getInstance().turnOnRealTimeDebug(testMap);
        }
        UTUtils.init(config.application, false);
        AppMonitorHelper.init();
    }

}
