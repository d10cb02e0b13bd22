/*
 * A lazily created singleton that sets up the WindVane SDK once through init(context) and points
 * JS plugins at the current page. init chooses the environment from the build config, fills the
 * app params, and starts the SDK. It then initializes the JS bridge, registers mtop and the app's
 * own plugins, and brings up the monitor, camera upload, debug, URL interception, package app and
 * config services, with a config update last. The only state it shares is the static
 * mCNWebBusinessCallback field of NavPlugin, UtilPlugin and UserPlugin, written by the register
 * and unregister methods.
 */
package com.milavan.middleware.common.hybrid.h5;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVConfigManager;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.config.TBConfigManager;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.util.PhoneInfo;
import android.taobao.windvane.webview.WVSchemeInterceptService;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.hybrid.h5.plugin.CheckPlugin;
import com.milavan.middleware.common.hybrid.h5.plugin.DevicePlugin;
import com.milavan.middleware.common.hybrid.h5.plugin.NavPlugin;
import com.milavan.middleware.common.hybrid.h5.plugin.PrivacyPlugin;
import com.milavan.middleware.common.hybrid.h5.plugin.UserPlugin;
import com.milavan.middleware.common.hybrid.h5.plugin.UtilPlugin;
import com.milavan.middleware.common.utils.PackageUtils;
import com.taobao.mtop.MtopWVPluginRegister;

public class WindvaneManager {
    private static WindvaneManager instance;

    private WindvaneManager() {

    }

    /**
     * The check and the creation happen under the class lock, so concurrent first calls create a
     * single instance.
     */
    public static WindvaneManager getInstance() {
        synchronized (WindvaneManager.class) {
            if (instance == null) {
                instance = new WindvaneManager();
            }
        }
        return instance;
    }


    public void init(Context context) {
        WindVaneSDK.openLog(Config.showLog());
        // DAILY is the fallback: a build env key equal to ONLINE's gives ONLINE, one equal to
        // PRE's gives PRE, and any other key stays DAILY.
        EnvEnum env = EnvEnum.DAILY;
        if (Config.getBuildEnv() == EnvEnum.ONLINE.getKey()) {
            env = EnvEnum.ONLINE;
        } else if (Config.getBuildEnv() == EnvEnum.PRE.getKey()) {
            env = EnvEnum.PRE;
        }
        WindVaneSDK.setEnvMode(env);

        // The params are filled before WindVaneSDK.init, which receives them.
        WVAppParams wvAppParams = new WVAppParams();
        wvAppParams.imei = PhoneInfo.getImei(context);
        wvAppParams.imsi = PhoneInfo.getImsi(context);
        wvAppParams.appKey = Config.getAppKey(context);
        wvAppParams.ttid = context.getString(R.string.ttid);
        wvAppParams.appTag = "zpb";
        wvAppParams.appVersion = PackageUtils.getAppVersionName(context);
        wvAppParams.ucsdkappkeySec = new String[]{"UC_SDK_APP_KEY_SEC_PLACEHOLDER_1", "UC_SDK_APP_KEY_SEC_PLACEHOLDER_2"};
        WindVaneSDK.init(context, wvAppParams);

        // Order after the SDK: the JS bridge, then mtop plugins, then the app's plugins under the
        // names pages call them by.
        WVJsBridge.getInstance().init();
        MtopWVPluginRegister.register();

        //WindVane JSAPI 插件注册

        //JSAPI for 设备
        WVPluginManager.registerPlugin("TMSDeviceBridge", DevicePlugin.class);
        //JSAPI for 系统校验
        WVPluginManager.registerPlugin("TPBridgeCheckHandler", CheckPlugin.class);
        //JSAPI for 系统路由导航
        WVPluginManager.registerPlugin("TMSNavigatorHandler", NavPlugin.class);
        //JSAPI for 系统辅助
        WVPluginManager.registerPlugin("ZPBJSBridgeUtils", UtilPlugin.class);
        // Like NavPlugin and UtilPlugin, UserPlugin reads the callback set by
        // registerCNWebBusinessCallback.
        WVPluginManager.registerPlugin("TMSUserBridge", UserPlugin.class);
        //JSAPI for 系统隐私
        WVPluginManager.registerPlugin("TMSPrivacyBridge", PrivacyPlugin.class);

        //WindVane核心模块必备JSAPI
        WVAPI.setup();

        WVMonitor.init();
        // WindVane 相册、拍摄等服务
        WVCamera.registerUploadService(TBUploadService.class);

        //Debug 调试
        WVDebug.init();

        // WindVane URL查询参数处理，动态URL相关参数给业务做统一处理
        WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor());

        // The package app config is registered before the package app manager is initialized.
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVPackageAppManager.getInstance().init(context, true);

        TBJsApiManager.initJsApi();

        TBConfigManager.getInstance().init(context);

        // Runs after the config managers above are initialized, and reports app activation as the
        // update's source.
        WVConfigManager.getInstance().updateConfig(WVConfigManager.WVConfigUpdateFromType.WVConfigUpdateFromTypeAppActive);
    }


    /**
     * Writes the same callback into all three static plugin fields. The last caller wins, so only
     * one page receives these JS calls at a time.
     */
    public void registerCNWebBusinessCallback(CNWebBusinessCallback callback) {
        NavPlugin.mCNWebBusinessCallback = callback;
        UtilPlugin.mCNWebBusinessCallback = callback;
        UserPlugin.mCNWebBusinessCallback = callback;
    }

    /**
     * Nulls all three fields whichever page registered them, so JS calls then reach no page until
     * another registration.
     */
    public void unRegisterCNWebBusinessCallback() {
        NavPlugin.mCNWebBusinessCallback = null;
        UtilPlugin.mCNWebBusinessCallback = null;
        UserPlugin.mCNWebBusinessCallback = null;
    }
}
