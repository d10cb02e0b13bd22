/*
 * Sets up the Mtop network layer and the services built on it during app start. It creates three
 * Mtop instances, named milavan, INNER, and the taobao site tag that carries the login
 * implementation. Each is switched to the same mode: ONLINE when xnConfig.isOnline(), PREPARE
 * otherwise. The BGX network stack, top manager and H5 utilities then share one BgxConfig built
 * from xnConfig, and the Phoenix router gets its weex target, interceptors and HTTP observer.
 */
package com.jaldedor.android.lite.task.mtop;

import android.content.Context;

import com.ali.user.open.core.Site;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.mtop.rpc.UccTaobaoMtopImpl;
import com.milavan.bgx.bgxcommon.BgxConfig;
import com.milavan.bgx.bgxcommon.SDKEnv;
import com.milavan.bgx.mtop.CNMtopNetwork;
import com.milavan.bgx.net.TopBlackBoxes;
import com.milavan.bgx.net.TopManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.phoenix.Phoenix;
import com.milavan.phoenix.Target;
import com.milavan.sdk.common.util.H5Util;
import com.milavan.sdk.common.webview.interceptor.H5Interceptor;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.router.HttpTargetFoundObserver;
import com.milavan.sdk.router.RouterRequestIntercepter;
import com.milavan.sdk.user.AccountService;
import com.milavan.sdk.user.ApiMonitor;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.biz.utils.BizPrefUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;
import com.jaldedor.android.lite.common.util.DebugUtils;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopTask extends XNInitTask {

    public MtopTask(String tag, XNConfig xnConfig, boolean async) {
        super(tag, xnConfig, async);
    }

    @Override
    protected void execute(XNConfig xnConfig) {
        LogUtils.i("ApplicationInitTask", "==MtopTask==");
        Context context = xnConfig.context;

        // The app key indexes and version are global settings, applied before any Mtop.instance
        // call below.
        MtopSetting.setAppKeyIndex(CNSDKConfig.ONLINEINDEX, CNSDKConfig.PREPAREINDEX);
        MtopSetting.setAppVersion(CNSDKConfig.APPVERSION);
        // This instance is created with an empty ttid and gets the configured one through
        // registerTtid, whereas the two later instances receive it at creation.
        Mtop mtopInstance = Mtop.instance("milavan", context, "", 0);
        mtopInstance.registerTtid(CNSDKConfig.TTID);
        EnvModeEnum envModeEnum;
        if (xnConfig.isOnline()) {
            envModeEnum = EnvModeEnum.ONLINE;
        } else {
            envModeEnum = EnvModeEnum.PREPARE;
        }
        mtopInstance.switchEnvMode(envModeEnum);

        String tag = Site.getMtopInstanceTag("taobao");
        // Called before the taobao-tag instance is created; that instance's login is then handled
        // by UccTaobaoMtopImpl.
        ConfigManager.getInstance().setRegisterSidToMtopDefault(false);
        Mtop taoMtop = Mtop.instance(tag, context, CNSDKConfig.TTID, 0);
        RemoteLogin.setLoginImpl(taoMtop, new UccTaobaoMtopImpl());
        taoMtop.switchEnvMode(envModeEnum);

        // Only debug builds read the HTTPS switch from stored preferences; other builds leave
        // DebugUtils untouched.
        if (xnConfig.debug) {
            DebugUtils.setHttpsEnabled(BizPrefUtils.isHttpsEnabled());
        }

        Mtop INNER = Mtop.instance("INNER", context, CNSDKConfig.TTID, 0);
        INNER.switchEnvMode(envModeEnum);
        CNMtopNetwork.init(context, new XNMtopUserInfoProvider(), new XNMtopRequestMonitor(), new XNMtopConfig());
        BgxConfig bgxConfig = new BgxConfig();
        bgxConfig.application = xnConfig.application;
        bgxConfig.context = context;
        bgxConfig.appKey = xnConfig.appKey;
        bgxConfig.appVersion = xnConfig.appVersion;
        bgxConfig.debug = xnConfig.debug;
        // Same environment rule as the Mtop instances, in the BGX enum: online gives ONLINE,
        // anything else PRE_ONLINE.
        bgxConfig.evn = xnConfig.isOnline() ? SDKEnv.ONLINE : SDKEnv.PRE_ONLINE;
        bgxConfig.blackBoxes = new TopBlackBoxes(context);
        TopManager.init(bgxConfig);
        H5Util.init(bgxConfig);
        Phoenix.addTarget(new Target("cp://weex", WXContainerActivity.class.getName()));
        Phoenix.addInterceptor(new RouterRequestIntercepter());
        Phoenix.addInterceptor(new H5Interceptor("MtopTask"));
        Phoenix.setHttpTargetFoundObserver(new HttpTargetFoundObserver());
        ApiBaseParam.setTopMonitor(ApiMonitor.getInstance());
        ApiBaseParam.setTopUserInfoProvider(new AccountService());
    }
}
