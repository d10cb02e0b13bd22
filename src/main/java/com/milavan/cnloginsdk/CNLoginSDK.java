/*
 * Sets up the login SDK for an Android application through one shared instance: getInstance builds
 * it once and starts the session manager, and initSDK then runs the dependent SDK setups,
 * registers the WindVane JS bridge plugins and starts pre-fetching the device's mobile number for
 * one-key login. Most setters forward to static state in CNSDKConfig, so their values are
 * process-wide rather than per instance. Language and protocol-region changes are also written
 * into the registration data of the current data provider when that provider is a CNAppProider.
 */
package com.milavan.cnloginsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.security.realidentity.jsbridge.RP;
import com.milavan.cnloginsdk.config.CNAppProider;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnMemberConfig;
import com.milavan.cnloginsdk.config.CnmOneKeyLoginConfig;
import com.milavan.cnloginsdk.utils.CookieUtil;
import com.milavan.cnloginsdk.wvplugin.CnMemberLoginPlugin;
import com.milavan.cnloginsdk.wvplugin.CnMemberSdkPlugin;
import com.milavan.cnloginsdk.wvplugin.CnTaoBaoBindPlugin;
import com.milavan.cnloginsdk.wvplugin.MtopCallerPlugin;
import com.taobao.android.sns4android.jsbridge.SNSJsbridge;
import com.taobao.mtop.MtopWVPluginRegister;
import com.ut.mini.IUTApplication;

import java.util.HashMap;
import java.util.Locale;

public class CNLoginSDK {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile CNLoginSDK sInstance;
    private Application     mContext;
    /**
     * Bound to the main looper and handed to CNSDKConfig in the constructor, so anything posted
     * through it runs on the UI thread.
     */
    private Handler         mHander;

    /**
     * Becomes true once initSDK has registered the plugins; initSDK reads it so the login
     * broadcast is registered only on the first call.
     */
    private boolean configured = false;

    private CNLoginSDK(Application context) {
        this.mContext = context;
        this.mHander = new Handler(Looper.getMainLooper());
        CNSDKConfig.setHander(mHander);
    }


    /**
     * Only the first Application passed is kept, because the instance is built once; the session
     * manager is initialised inside the lock, so it is also initialised only once.
     */
    public static CNLoginSDK getInstance(Application app) {

        if (sInstance == null) {
            synchronized (CNLoginSDK.class) {
                if (sInstance == null) {
                    sInstance = new CNLoginSDK(app);
                    
                    //初始化CNSessionManager
                    CNSessionManager.getInstance().init(app);
                }
            }
        }
        return sInstance;
    }


    /**
     * Uses a fresh CNAppProider and no UT application.
     */
    public void initSDK(String appKey, String appSecret) {
        initSDK(appKey, appSecret, new CNAppProider(), null);
    }

    public void initSDK(String appKey, String appSecret, CNAppProider appProider) {
        initSDK(appKey, appSecret, appProider, null);
    }

    /**
     * Starts with the version check, which throws IllegalStateException before any setup runs if a
     * part of the version string is 10 or more. The Alipay binding, member and RP setups come
     * before initLogin, and all of them take the application context. Calling this again repeats
     * every setup and plugin registration, but not the broadcast registration.
     */
    public void initSDK(String appKey, String appSecret, CNAppProider appProider, IUTApplication utApplication) {

        // 检查Sdk版本
        CnMemberConfig.checkCnLoginVersion();

        CNSDKConfig.initBindAlipay();

        CNSDKConfig.initAliMember(mContext.getApplicationContext());
        CNSDKConfig.initRPSDK(mContext.getApplicationContext());

        CNSDKConfig.initLogin(mContext.getApplicationContext(), appKey, appSecret, appProider);

        if (!configured) {
            CNSDKConfig.registerLoginBroadcast(mContext.getApplicationContext());
        }

        //wv注册jsBridge
        WVPluginManager.registerPlugin("aluAuthJSBridge", SNSJsbridge.class);
        WVPluginManager.registerPlugin("CnMemberLogin", CnMemberLoginPlugin.class);
        WVPluginManager.registerPlugin("CnTaoBaoBindPlugin", CnTaoBaoBindPlugin.class);
        WVPluginManager.registerPlugin("CnMemberSdk", CnMemberSdkPlugin.class);
        WVPluginManager.registerPlugin("MtopCaller", MtopCallerPlugin.class);
        WVPluginManager.registerPlugin("RP", RP.class);
        MtopWVPluginRegister.register();

        // Set only after the plugins are registered, so isConfigured stays false if any earlier
        // step throws.
        configured = true;

        //预获取本机号码
        CnmOneKeyLoginConfig.getInstant().preFetchMobileForLogin();
    }

    /**
     * 打开mtop log
     */
    public void turnOnLog() {
        CNSDKConfig.openMtopLog(mContext.getApplicationContext());
    }

    /**
     * 是否已经执行过配置
     *
     * @return false 没有执行
     */
    public boolean isConfigured() {
        return configured;
    }


    public void setAppKeyIndex(int onlineIndex, int prepareIndex, int dailyIndex) {
        CNSDKConfig.setAppKeyIndex(onlineIndex, prepareIndex, dailyIndex);
    }

    /**
     * 设置环境
     */
    public void setEnvironment(CNEvnEnum env) {
        CNSDKConfig.setEnvironment(env);
    }

    public void setUIClassMap(HashMap<String, Class> map) {
        CNSDKConfig.setUIClassMap(map);
    }

    public void setLoginAppreanceExtions(LoginApprearanceExtensions logoExtension) {
        CNSDKConfig.setLoginAppreanceExtions(logoExtension);
    }

    public void setIsCache(boolean isCache) {
        CNSDKConfig.setIsCache(isCache);
    }

    public void setCnLoginStyle(CNLoginSytle cnLoginStyle) {
        CNSDKConfig.setCNLoginSytle(cnLoginStyle);
    }

    public void setFilter(String[] filters) {
        CNSDKConfig.setFilter(filters);
    }

    public void setDomainLanguage(Locale locale) {
        // A null locale leaves the domain language unchanged; only the language code is stored,
        // such as "en" from en_US.
        if (locale != null) {
            CNSDKConfig.setDomainLanguage(locale.getLanguage());
        }
    }

    /**
     * The locale must not be null, because getLanguage is called on it; the cookie receives only
     * the language code.
     */
    public void setUILanguage(Locale locale) {
        CNSDKConfig.setUILanguage(locale);
        CookieUtil.injectMultiLanguageCookie(locale.getLanguage());
    }

    /**
     * 动态切换CNLoginSDK的UI语言
     */
    public synchronized void switchUILanguage(Locale locale) {
        // Besides what setUILanguage does, this also sets the language on the current data
        // provider and records the full locale for registration. For zh_CN the cookie gets "zh",
        // but protocolLang gets "zh_CN".
        if (locale != null) {
            CNSDKConfig.setUILanguage(locale);
            DataProviderFactory.getDataProvider().setLanguage(locale);
            CookieUtil.injectMultiLanguageCookie(locale.getLanguage());

            setRegisterExternalData("protocolLang", locale.toString());
        }
    }

    /**
     * 设置国际化注册时的协议区域
     */
    public synchronized void setProtocolRegion(CNProtocolRegionEnum protocolRegion) {
        if (protocolRegion != null) {
            CNSDKConfig.setProtocolRegion(protocolRegion);
            // Registration receives the enum constant's name, not any display text.
            setRegisterExternalData("protocolRegion", protocolRegion.name());
        }
    }

    /**
     * Like setRegisterExternalData, this does nothing when the current provider is not a
     * CNAppProider.
     */
    public synchronized void clearRegisterExternalData() {
        IDataProvider dataProvider = DataProviderFactory.getDataProvider();
        if (dataProvider != null && dataProvider instanceof CNAppProider) {
            ((CNAppProider) dataProvider).clearRegisterExternalData();
        }
    }

    /**
     * Values reach only a CNAppProider provider. With any other provider the key and value are
     * dropped without notice, so what switchUILanguage and setProtocolRegion pass here is lost.
     */
    private void setRegisterExternalData(String key, String value) {
        IDataProvider dataProvider = DataProviderFactory.getDataProvider();
        if (dataProvider != null && dataProvider instanceof CNAppProider) {
            ((CNAppProider) dataProvider).setRegisterExternalData(key, value);
        }
    }
}
