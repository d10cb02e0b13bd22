/*
 * Keeps the SDK's process-wide settings in static fields and starts the SDKs it relies on.
 * initLogin must run before anything reads the CN session: it stores the application context,
 * hands the app provider and appearance to the AliUser login and loads the cached session. After
 * registerLoginBroadcast, a member login success is copied from the taobao SessionManager into
 * CNSessionManager under a "cn"-prefixed sid, the waiting CnLoginHelper callback gets that sid and
 * a CN_NOTIFY_LOGIN_SUCCESS local broadcast follows; a member login cancel fails the callback
 * instead.
 */
package com.milavan.cnloginsdk.config;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.alibaba.security.rp.RPSDK;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAccountPaymentDTO;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.session.SessionManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Process-wide settings of the CN login SDK, and the bridge from the member login (AliUser) to the
 * CN session.
 */
public class CNSDKConfig {

    public static final String TAG = "CNLoginSDK";
    /**
     * Error code handed to the waiting login callback when the member login page is cancelled.
     */
    public static final int LOGIN_CANCEL_CODE = 186020;

    /**
     * Appkey slots per environment; setAppKeyIndex overwrites all three together.
     */
    public static int ONLINEINDEX = 0;
    public static int PREPAREINDEX = 1;
    public static int DAILYINDEX = 2;
    public static String APPVERSION = CnMemberConfig.CNLOGIN_SDK_VERSION;
    /**
     * Both version strings come from the SDK version constant, so TTID is the fixed prefix
     * followed by that version.
     */
    public static String TTID = "cnloginsdk@android_" + CnMemberConfig.CNLOGIN_SDK_VERSION;

    private static Handler sHandler;
    private static Context sContext;
    /**
     * Defaults to ONLINE; setEnvironment has to run before initRPSDK, which reads it once when it
     * initializes.
     */
    private static CNEvnEnum sEnv = CNEvnEnum.ONLINE;
    /**
     * Off by default: CNSessionManager.saveSession writes to SharedPreferences only when this is
     * true, so without setIsCache(true) a session lasts only as long as the process.
     */
    private static boolean sIsCache = false;
    /**
     * Gates log(); only openMtopLog turns it on, and nothing here turns it off again.
     */
    private static boolean sLogEnabled = false;
    private static CNLoginSytle sLoginStyle = new CNLoginSytle();
    private static String[] sFilter;
    private static String sDomainLanguage;
    private static Locale sUILanguage;
    private static CNProtocolRegionEnum sProtocolRegion;
    private static HashMap<String, Class> sUIClassMap;
    /**
     * Reapplied by initLogin, which passes this value to AliUserLogin.setLoginAppreanceExtions.
     */
    private static LoginApprearanceExtensions sAppearance;

    public static void setHander(Handler handler) {
        sHandler = handler;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static Context getContext() {
        return sContext;
    }

    /** Alipay binding runs on demand through the login SDK's SNSBindService; nothing to prepare. */
    public static void initBindAlipay() {
        log("bind alipay ready");
    }

    public static void initAliMember(Context context) {
        AliMemberSDK.init(context, new InitResultCallback() {
            @Override
            public void onSuccess() {
                log("AliMemberSDK init success");
            }

            @Override
            public void onFailure(int code, String message) {
                log("AliMemberSDK init failed " + code + " " + message);
            }
        });
    }

    public static void initRPSDK(Context context) {
        // DAILY and PREPARE map to their RPSDK environments; ONLINE, or any other value including
        // null, falls through to RPSDKEnv_ONLINE.
        RPSDK.RPSDKEnv env = sEnv == CNEvnEnum.DAILY ? RPSDK.RPSDKEnv.RPSDKEnv_DAILY
                : sEnv == CNEvnEnum.PREPARE ? RPSDK.RPSDKEnv.RPSDKEnv_PRE : RPSDK.RPSDKEnv.RPSDKEnv_ONLINE;
        RPSDK.initialize(env, context);
    }

    public static void initLogin(Context context, String appKey, String appSecret, CNAppProider appProider) {
        // The application context is stored so holding it in a static field does not keep an
        // Activity alive.
        sContext = context.getApplicationContext();
        appProider.init(sContext, appKey, appSecret);
        DataProviderFactory.setDataProvider(appProider);
        AliUserLogin.setLoginAppreanceExtions(sAppearance);
        // Loads the cached sid and user info, so isLogin can be true right after start when
        // caching was on at the last login.
        CNSessionManager.getInstance().init(sContext);
    }

    /**
     * Member login results become the CN session: a member login success opens the CN session and
     * answers the waiting CN login; a cancelled login page fails it.
     */
    public static void registerLoginBroadcast(Context context) {
        LoginBroadcastHelper.registerLoginReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String action = intent.getAction();
                // Only success and cancel are handled; every other member login action is ignored.
                if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(action)) {
                    onMemberLoginSuccess(ctx);
                } else if (LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(action)) {
                    // CnLoginHelper hands this to the pending callback at most once, so a cancel
                    // after a success has already been delivered is dropped.
                    CnLoginHelper.getInstance().notifyFailure(LOGIN_CANCEL_CODE, "登录已取消");
                }
            }
        });
    }

    /**
     * Opens the CN session from the member session. False when there is no member session.
     */
    public static boolean createCnSession(Context context) {
        SessionManager session = SessionManager.getInstance(context);
        // An invalid session or an empty user id returns false without touching the stored CN
        // session.
        if (!session.checkSessionValid() || TextUtils.isEmpty(session.getUserId())) {
            return false;
        }
        CnUserInfo userInfo = new CnUserInfo();
        // The member user id has to be numeric text; it becomes the CN account id.
        userInfo.setCnAccountId(Long.parseLong(session.getUserId()));
        userInfo.setDisplayName(session.getNick());
        userInfo.setMobile(session.getMobile());
        CnAccountPaymentDTO payment = new CnAccountPaymentDTO();
        payment.setAlipayAccount(session.getAlipayAccount());
        payment.setAlipayId(session.getAlipayId());
        userInfo.setCnAccountPaymentDTO(payment);
        CnFullInfo fullInfo = new CnFullInfo();
        fullInfo.setCnUserInfo(userInfo);
        // The CN sid is the member sid with "cn" in front, e.g. member sid "s1" gives "cns1";
        // saving replaces any earlier CN session.
        CNSessionManager.getInstance().saveSession("cn" + session.getSid(), fullInfo);
        return true;
    }

    private static void onMemberLoginSuccess(Context context) {
        // Nothing is notified or broadcast when no member session could be read, so the waiting
        // callback stays pending.
        if (createCnSession(context)) {
            CnLoginHelper.getInstance().notifySuccess(CNSessionManager.getInstance().getCnSid());
            CNLoginBroadcastHelper.sendBroadcast(context, CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS);
        }
    }

    public static void doCnFullInfo(Context context, CNCommonCallBack<CnFullInfo> callBack) {
        // Answers from memory only and synchronously on the calling thread; no network call is
        // made.
        CnFullInfo info = CNSessionManager.getInstance().getCnFullInfo();
        if (info != null) {
            callBack.onSuccess(info);
        } else {
            // No session (never logged in, cleared, or not cached across a restart) yields the
            // sid-is-null error from CNConstants.
            callBack.onFailure(CNConstants.PARAMS_SESSIONID_IS_NULL_CODE, CNConstants.PARAMS_SESSIONID_IS_NULL_MSG);
        }
    }

    public static void openMtopLog(Context context) {
        sLogEnabled = true;
    }

    private static void log(String msg) {
        if (sLogEnabled) {
            Log.i(TAG, msg);
        }
    }

    /** Orange switches of the login SDK: none are read here, defaults apply. */
    public static void initOrangeConfig(Application application) {
        log("orange config: defaults");
    }

    public static void setAppKeyIndex(int onlineIndex, int prepareIndex, int dailyIndex) {
        ONLINEINDEX = onlineIndex;
        PREPAREINDEX = prepareIndex;
        DAILYINDEX = dailyIndex;
    }

    public static void setEnvironment(CNEvnEnum env) {
        sEnv = env;
    }

    public static CNEvnEnum getCnEvnEnum() {
        return sEnv;
    }

    public static void setUIClassMap(HashMap<String, Class> map) {
        sUIClassMap = map;
    }

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        sAppearance = extensions;
        // Also applied at once, so calling this after initLogin takes effect without running
        // initLogin again.
        AliUserLogin.setLoginAppreanceExtions(extensions);
    }

    public static void setIsCache(boolean isCache) {
        sIsCache = isCache;
    }

    public static boolean isCache() {
        return sIsCache;
    }

    public static void setCNLoginSytle(CNLoginSytle style) {
        sLoginStyle = style;
    }

    public static CNLoginSytle getCNLoginSytle() {
        return sLoginStyle;
    }

    public static void setFilter(String[] filter) {
        sFilter = filter;
    }

    public static void setDomainLanguage(String language) {
        sDomainLanguage = language;
    }

    public static void setUILanguage(Locale locale) {
        sUILanguage = locale;
    }

    public static void setProtocolRegion(CNProtocolRegionEnum region) {
        sProtocolRegion = region;
    }
}
