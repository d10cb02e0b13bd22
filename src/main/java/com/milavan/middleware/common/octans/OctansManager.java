/*
 * Starts the push, dorado and location middleware from static helpers. setApplication stores the
 * application and replaces the dorado group, which otherwise defaults to
 * OctansConstants.KEY_GROUP_KEY, so it must run before initDorado for another group to take
 * effect. initAccs and initDorado both take their app key from getAppKey, which reads the security
 * store slot chosen by the build environment. initLocus configures location tracking on its own.
 */
package com.milavan.middleware.common.octans;

import android.app.Application;
import android.content.Context;

import anet.channel.AwcnConfig;

import com.milavan.middleware.common.config.CNConfig;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.dorado.CNDoradoManager;
import com.milavan.wireless.locus.LocationInterceptListener;
import com.milavan.wireless.locus.LocationInterceptParams;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.sdk.accs.PushManager;
import com.taobao.agoo.IRegister;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.HashMap;
import java.util.Map;

public class OctansManager {

    public  static String TAG = "OctansManager";

    /**
     * 注册中间件
     */
    public static Application application;
    private static String dorado_group = OctansConstants.KEY_GROUP_KEY;


    public static void setApplication(Application app, String group) {
        application = app;
        dorado_group = group;

    }

    public static Application getApplication() {
        return application;
    }

    /**
     * accs 注册初始
     * Accs.sessionCreateForbiddenInBg
     *
     * @param context
     */
    public static void initAccs(Context context) {

        // Maps the dorado heartbeat key to the dorado ACCS service name.
        Map customHeartbeat = new HashMap();
        customHeartbeat.put(OctansConstants.KEY_SERVICE_ID, CNDoradoManager.getDoradoAccsServiceName());
        // The channel string is the ttid with the app name and version appended. The build
        // environment passed here is the same index that getAppKey uses.
        PushManager.getInstance().init(
                context, //Context
                Config.getBuildEnv(), // 环境
                getAppKey(context), //appKey
                customHeartbeat,
                Config.getTtid() + CNConfig.getAppNameAndVerName(), //渠道
                null,
                new OnRegister(context)
        );

        CNDoradoManager.enterForeground();

        // Allows the ACCS session to be created while the app is in the background.
        AwcnConfig.setAccsSessionCreateForbiddenInBg(false);
    }

    public static void initDorado(Context context) {
        CNDoradoManager.getInstance().init(context, getAppKey(context), dorado_group, Config.getTtid(), Config.showLog());
    }

    /**
     * 初始化定位相关
     *
     * @param context
     * @param clientId
     * @param trackInterval
     * @param reportInterval
     */
    public static void initLocus(Application context, String clientId, final int trackInterval, final int reportInterval) {
        // Locus logging follows the same Config.showLog switch that initDorado passes to dorado.
        if (Config.showLog()) {
            Locus.openLog(context);
        } else {
            Locus.closeLog(context);
        }
        LocusParams params = new LocusParams();
        params.setTransferType("private_cdss");
        params.setOpenNotificationKeepAlive(true);
        params.setOpenLocation(true);
        params.setTrackInterval(trackInterval);
        params.setReportinterval(reportInterval);
        // At most 100 locations are cached, and repeated-location filtering is turned off.
        params.setMaxCacheLocationAmount(100);
        params.setFilterRepetition(false);
        Locus.init(context, clientId, params);
        LogUtil.d(TAG, "locus:init:trackInterval:" + trackInterval + " reportInterval:" + reportInterval);

        // Every callback returns false and does nothing else.
        Locus.setOnLocationInterceptListener(new LocationInterceptListener() {
            @Override
            public boolean onLocationChangedWithParams(SimpleLocation simpleLocation, LocationInterceptParams locationInterceptParams) {
                return false;
            }

            @Override
            public boolean onReportError(String s, String s1) {
                return false;
            }

            @Override
            public boolean onBindUserError() {
                return false;
            }
        });
    }

    public static String getAppKey(Context context) {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
        // The build environment value doubles as the index into the store's app keys, so each
        // environment reads its own key.
        return securityGuardManager.getStaticDataStoreComp().getAppKeyByIndex(Config.getBuildEnv());
    }

    /**
     * Registration callback for the push init. It keeps the context, but both the success and
     * failure results are ignored.
     */
    public static class OnRegister extends IRegister {
        private Context context;

        public OnRegister(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess(String deviceId) {

        }

        @Override
        public void onFailure(String errorCode, String errorDescription) {

        }
    }
}
