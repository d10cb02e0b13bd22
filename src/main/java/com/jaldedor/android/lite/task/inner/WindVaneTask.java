/*
 * Brings up the hybrid web stack during app start. It first starts the middleware WindVane
 * manager, then WindVane with its environment, app params, package-app handling and the app's JS
 * bridge plugins, then ZCache, the Weex registrations and the poplayer. WindVane and ZCache both
 * take the app key and version from the same XNConfig. They pick their environment differently:
 * WindVane reads the build environment from Config in switchEnv, while ZCache takes xnConfig.evn.
 * The taobao Mtop instance tag is bound to a site name here, and MtopTask creates an Mtop instance
 * under that same tag.
 */
package com.jaldedor.android.lite.task.inner;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.packageapp.WVPackageAppWebViewClientFilter;
import android.taobao.windvane.service.WVEventService;

import com.ali.user.open.core.Site;
import com.milavan.android.weex.TMSWeexRegister;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.hybrid.h5.WindvaneManager;
import com.milavan.middleware.common.poplayer.CNPoplayer;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.taobao.andorid.zcache_intelligent.ZIntelligent;
import com.taobao.android.zcache.dev.ZCacheDevManager;
import com.taobao.android.zcache_monitor.ZMonitor;
import com.taobao.android.zcache_slider.ZSlider;
import com.taobao.zcache.ZCacheParams;
import com.taobao.zcache.ZCacheSDK;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;
import com.jaldedor.android.lite.windvane.bridge.AuthBridge;
import com.jaldedor.android.lite.windvane.bridge.NetworkBridge;
import com.jaldedor.android.lite.windvane.bridge.PayBridge;
import com.jaldedor.android.lite.windvane.bridge.ScanBridge;
import com.jaldedor.android.lite.windvane.bridge.SystemBridge;
import com.jaldedor.android.lite.windvane.bridge.TabBridge;
import com.jaldedor.android.lite.windvane.bridge.UserBridge;
import com.jaldedor.android.lite.windvane.bridge.WebPageBridge;

import mtopsdk.mtop.intf.MtopAccountSiteUtils;

public class WindVaneTask extends XNInitTask {

    public WindVaneTask(String tag, XNConfig xnConfig, boolean async) {
        super(tag, xnConfig, async);
    }

    @Override
    protected void execute(XNConfig xnConfig) {
        LogUtils.i("ApplicationInitTask", "==WindVaneTask==");
        // WindVane is set up before ZCache, so the WindVane environment and app params are already
        // in place when ZCache starts.
        // The middleware's own WindVane set-up comes first, so the app's params are the ones in force.
        WindvaneManager.getInstance().init(xnConfig.context);
        initWindVane(xnConfig);
        initZCache(xnConfig);
        WeexManager.registerMoudlesAndComponents();
        TMSWeexRegister.register();
        CNPoplayer.getInstance().init(xnConfig.application);
    }


    /**
     * ZCacheSDK.init receives the params first; the intelligent, monitor, slider and dev managers
     * are started only afterwards, each through its own entry point with no arguments.
     */
    private void initZCache(XNConfig xnConfig) {
        ZCacheParams params = new ZCacheParams();
        params.appKey = xnConfig.appKey;
        params.appVersion = xnConfig.appVersion;
        params.context = xnConfig.context;
        params.env = xnConfig.evn.getCode();
        ZCacheSDK.init(params);
        ZIntelligent.getInstance().init();
        ZMonitor.getInstance().init();
        ZSlider.init();
        ZCacheDevManager.init();
    }

    /**
     * Logging is switched on or off from Config.showLog before anything else, and switchEnv runs
     * before WindVaneSDK.init, so the environment mode is already set when the SDK starts.
     */
    private void initWindVane(XNConfig xnConfig) {
        WindVaneSDK.openLog(Config.showLog());
        switchEnv();
        WVAppParams wvAppParams = new WVAppParams();
        wvAppParams.appKey = xnConfig.appKey;
        wvAppParams.appTag = "XN-Lite";
        // The channel from XNConfig serves as the ttid, while appTag is a fixed value for this
        // app.
        wvAppParams.ttid = xnConfig.channel;
        wvAppParams.appVersion = xnConfig.appVersion;
        wvAppParams.ucsdkappkeySec = new String[]{"YOUR_UC_SDK_APP_KEY_SECRET", "YOUR_UC_SDK_APP_KEY_SECRET"};
        WindVaneSDK.init(xnConfig.context, wvAppParams);
        WVAPI.setup();
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVEventService.getInstance().addEventListener(new WVPackageAppWebViewClientFilter(),WVEventService.WV_FORWARD_EVENT);
        TBJsApiManager.initJsApi();
        // Each name is what page script uses to reach the plugin class, so a call to xnNetBridge
        // is served by NetworkBridge; renaming one breaks any page still calling the old name.
        WVPluginManager.registerPlugin("xnNetBridge", NetworkBridge.class);
        WVPluginManager.registerPlugin("xnUserBridge", UserBridge.class);
        WVPluginManager.registerPlugin("xnPageBridge", WebPageBridge.class);
        WVPluginManager.registerPlugin("xnPayBridge", PayBridge.class);
        WVPluginManager.registerPlugin("xnSystem", SystemBridge.class);
        WVPluginManager.registerPlugin("xnAuthBridge", AuthBridge.class);
        WVPluginManager.registerPlugin("xnScanBridge", ScanBridge.class);
        WVPluginManager.registerPlugin("xnTabBridge", TabBridge.class);
        // Uses the same taobao tag that MtopTask passes to Mtop.instance, binding that instance id
        // to the site name xnMMC.
        MtopAccountSiteUtils.bindInstanceId(Site.getMtopInstanceTag("taobao"),"xnMMC");
    }



    /**
     * Maps the build environment code to a WindVane mode: a code equal to the DAILY key gives
     * DAILY, one equal to the PRE key gives PRE, and any other code, an unknown one included,
     * leaves ONLINE.
     */
    private void switchEnv() {
        EnvEnum currentEnv = EnvEnum.ONLINE;
        if(Config.getBuildEnv() == EnvEnum.DAILY.getKey()) {
            currentEnv = EnvEnum.DAILY;
        }else if(Config.getBuildEnv() == EnvEnum.PRE.getKey()) {
            currentEnv = EnvEnum.PRE;
        }
        WindVaneSDK.setEnvMode(currentEnv);
    }

}
