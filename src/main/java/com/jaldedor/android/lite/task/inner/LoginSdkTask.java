/*
 * Configures the login SDK and then registers the account service. initCNLogin maps the app
 * environment to the SDK's enum and installs the custom login fragments. It then applies log,
 * filter, environment, cache and style settings to the shared SDK instance and initializes remote
 * config. After that it calls initSDK with a ttid. AccountService is registered in
 * ServiceContainer only after initSDK.
 */
package com.jaldedor.android.lite.task.inner;

import android.app.Application;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.android.IUserService;
import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.ware.ServiceContainer;
import com.milavan.cnloginsdk.CNLoginSDK;
import com.milavan.cnloginsdk.config.CNAppProider;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.env.XNEvnEnum;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;
import com.jaldedor.android.lite.fragment.LiteLoginFragment;
import com.jaldedor.android.lite.fragment.LiteMobileLoginFragment;
import com.milavan.sdk.user.AccountService;

public class LoginSdkTask extends XNInitTask {

    public LoginSdkTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==LoginSdkTask==");
        initCNLogin(config);
    }

    private void initCNLogin(XNConfig config){
        // A null config ends the task with nothing configured.
        if(config == null) {
            return;
        }
        Application application = config.application;
        CNEvnEnum evn = CNEvnEnum.ONLINE;
        // DAILY maps to DAILY and PRE_ONLINE maps to PREPARE. Every other value, including ONLINE,
        // maps to ONLINE.
        if (config.evn == XNEvnEnum.DAILY) {
            evn = CNEvnEnum.DAILY;
        } else if (config.evn == XNEvnEnum.PRE_ONLINE) {
            evn = CNEvnEnum.PREPARE;
        } else {
            evn = CNEvnEnum.ONLINE;
        }
        //自定义登录框
        LoginApprearanceExtensions customExtensions = new LoginApprearanceExtensions();
        customExtensions.setFullyCustomizeMobileLoginFragment(LiteMobileLoginFragment.class);
        customExtensions.setFullyCustomizeLoginFragment(LiteLoginFragment.class);
        CNLoginSDK.getInstance(application).setLoginAppreanceExtions(customExtensions);
        CNLoginSDK.getInstance(application).setAppKeyIndex(0, 1, 2);
        // SDK logging is turned on only for debug configs.
        if (config.debug) {
            CNLoginSDK.getInstance(application).turnOnLog();
        }
        //定义前缀
        String[] filter = {"CN_FW"};
        CNLoginSDK.getInstance(application).setFilter(filter);
        //切换环境
        CNLoginSDK.getInstance(application).setEnvironment(evn);
        CNLoginSDK.getInstance(application).setIsCache(true);
        //初始化orange
        CNSDKConfig.initOrangeConfig(application);
        //不显示登录返回按钮
        CNLoginSytle cnLoginSytle = new CNLoginSytle();
        cnLoginSytle.setHasLoginBackBtn(false);
        CNLoginSDK.getInstance(application).setCnLoginStyle(cnLoginSytle);
        //业务方提供的SDK应用参数
        CNAppProider appProider = new CNAppProider();
        String appVersion = config.appVersion;
        String ttid = config.channel + "@zpb_android_" + appVersion;
        //初始化 SDK
        CNLoginSDK.getInstance(application).initSDK(ttid, appVersion, appProider);
        AccountService accountService = new AccountService();
        // One AccountService object backs both interfaces, so a lookup of either returns that same
        // instance.
        ServiceContainer.getInstance().registerService(IAccountService.class, accountService);
        ServiceContainer.getInstance().registerService(IUserService.class, accountService);
    }

}
