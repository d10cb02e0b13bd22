/*
 * Static front end to the login SDK, and init must run before any other call. init builds the SDK
 * callbacks into static fields and registers a broadcast receiver. cnLogin, tbLogin and logout
 * hand those stored callbacks to the SDK, and the callbacks fan each result out to the observers
 * in mObservables. The getters read the current user straight from the SDK, with empty or zero
 * values when no user is present. A logout broadcast, or a failed logout that leaves no session,
 * starts a new login.
 */
package com.jaldedor.android.lite.common.login;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.open.core.model.LoginReturnData;
import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnLoginHelper;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.lite.common.login.internal.LoginObservable;
import com.jaldedor.android.lite.common.login.internal.LoginObserver;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:  登录模块基本能力
 */

public class XNLogin {
    
    /**
     * Public and mutable; LoginSls reads its environment code for every session event it logs.
     */
    public static XNConfig Config = XNConfig.getDefault();
    
    /**
     * These three callbacks stay null until init assigns them, and they are the only path from SDK
     * results to observers.
     */
    private static CnLoginCallback<String> cnLoginCallback;
    private static UccCallback tbLoginCallback;
    private static CnLogoutCallback<Boolean> cnLogoutCallback;
    
    private static LoginObservable<LoginObserver> mObservables = new LoginObservable<>();
    
    /**
     * session不匹配时，需要刷新session
     */
    public static void sessionRefreshWhenError(JSONObject extParams){
        // Only logs the mismatch through LoginSls; nothing here refreshes the session.
        LoginSls.sessionError(extParams);
    }
    
    
    /**
     * 获取菜鸟用户信息
     */
    public static CnFullInfo getCNUserInfo() {
        return CNLoginManager.getCnFullInfo();
    }
    
    
    /**
     * 获取SessionId
     * @return sessionId
     */
    public static String getUserSession() {
        return CNSessionManager.getInstance().getCnSid();
    }
    
    
    /**
     * 获取菜鸟uid
     * @return CNAccountId
     */
    public static long getCNAccountId() {
        // 0 stands for no logged-in user. getUserId relies on that: any value that is not positive
        // becomes "".
        long accountId = 0;
        CnUserInfo cnUserInfo = CNLoginManager.getCnUserInfo();
        if (cnUserInfo != null) {
            accountId = cnUserInfo.getCnAccountId();
            XNLog.i("CNAccountId:" + accountId);
        }
        return accountId;
    }
    
    public static String getUserName(){
        CnFullInfo userInfo = getCNUserInfo();
        if (userInfo != null){
            CnUserInfo cnUserInfo = userInfo.getCnUserInfo();
            if (cnUserInfo != null){
               return cnUserInfo.getDisplayName();
            }
        }
        // The empty string is returned when either the full info or the nested user info is
        // missing.
        return "";
    }
    
    /**
     * 获取用户id
     *
     * @return userId 字符串
     */
    public static String getUserId() {
        // For example, account id 12345 gives "12345", and 0 gives "".
        long oceanUid = getCNAccountId();
        if (oceanUid > 0) {
            return String.valueOf(oceanUid);
        }
        return "";
    }
    
    /**
     * 注册监听
     */
    public static void registerObserver(LoginObserver observer){
        // A null observer is silently ignored.
        if (observer == null) {
            return;
        }
        mObservables.registerObserver(observer);
    }
    
    /**
     * 取消注册
     */
    public static void unregisterObserver(LoginObserver observer) {
        if (observer == null) {
            return;
        }
        mObservables.unregisterObserver(observer);
    }
    
    
    /**
     * 登录能力初始化
     */
    public static void init(Application application) {
        // Each init call replaces all three callbacks and registers one more receiver.
        cnLoginCallback = new CnLoginCallback<String>() {
            
            @Override
            public void onSuccess(String data) {
                postCnLoginSuccessEvent(data);
            }
            
            @Override
            public void onFailure(int code, String message) {
                postCnLoginFailEvent(code, message);
            }
        };
        
        tbLoginCallback = new UccCallback() {
            @Override
            public void onSuccess(String token, Map data) {
                // The "loginData" entry must be a String or absent. When present, it is parsed
                // with fastjson so its mobile and nick fields can be cached.
                String loginData = (String)data.get("loginData");
                if (!TextUtils.isEmpty(loginData)){
                    LoginReturnData loginReturnData =  JSON.parseObject
                            (loginData, LoginReturnData.class);
                    String mobile = loginReturnData.mobile;
                    String taobaoNick = loginReturnData.taobaoNick;
                    String userId = getUserId();
                    // The keys are prefixed with the current user id, so id 12345 stores
                    // "12345_tbMobile". With no user, the key becomes "_tbMobile".
                    SPUtils.instance().putString(userId + "_tbMobile", mobile);
                    SPUtils.instance().putString(userId + "_tbNick", taobaoNick);
                }
                // Observers are notified whether or not loginData was present.
                postTbLoginSuccessEvent(token,data);
            }
            
            @Override
            public void onFail(String s, int errorCode, String errorMsg) {
                postTbLoginFailEvent(s, errorCode, errorMsg);
            }
        };
        
        cnLogoutCallback = new CnLogoutCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                postLogoutEvent(aBoolean);
            }
            
            @Override
            public void onFailure(int code, String message) {
                //登出失败且session已为空时，重新登录一遍
                if (TextUtils.isEmpty(getUserSession())){
                    cnLogin();
                }
                postLogoutEvent(false);
            }
        };
        
        CNLoginBroadcastHelper.registerLoginReceiver(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null){
                    // Enum.valueOf needs the intent action to match a CNLoginAction constant name
                    // exactly; any other action, including null, makes it throw inside onReceive.
                    CNLoginAction loginAction = CNLoginAction.valueOf(intent.getAction());
                    switch (loginAction){
                        case CN_NOTIFY_LOGIN_SUCCESS:
                            XNLog.e("Broadcast NOTIFY_LOGIN_SUCCESS");
                            break;
                        case CN_NOTIFY_LOGOUT:
                            XNLog.e("Broadcast NOTIFY_LOGOUT");
                            // A logout broadcast immediately opens a login flow, so the app
                            // returns to a logged-in state.
                            cnLogin();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
    
    /**
     * 菜鸟登录
     */
    public static void cnLogin() {
        // The login UI is anchored to whatever activity ActivityStack reports on top at call time.
        Activity page = ActivityStack.getTopActivity();
        cnLogin(page);
    }
    
    /**
     * 菜鸟登录
     */
    public static void cnLogin(Activity page) {
        // The helper's stored login callback is cleared before the login starts, and the result
        // then reaches observers through cnLoginCallback.
        CnLoginHelper.getInstance().clearLoginCallback();
        CNLoginManager.login(page, cnLoginCallback);
    }
    
    /**
     * 淘宝用户授权
     */
    public static void tbLogin() {
        Activity page = ActivityStack.getTopActivity();
        // The authorization result arrives in tbLoginCallback, which caches mobile and nick before
        // notifying observers.
        CNLoginManager.applyTaobaoTrustLogin(page, tbLoginCallback);
    }
    
    /**
     * 注销
     */
    public static void logout() {
        CNLoginManager.logout(cnLogoutCallback);
    }
    
    /**
     * post 登录成功事件
     */
    private static void postCnLoginSuccessEvent(String data) {
        // Observers are looped over from a copy of the list. An observer that registers or
        // unregisters inside its callback then changes the live list, not the one being iterated.
        if (mObservables.hasObservers()) {
            ArrayList<LoginObserver> obs = new ArrayList<>(mObservables.getObserverList());
            for (LoginObserver ob : obs) {
                ob.onCnLoginSuccess(data);
            }
        }
    }
    
    /**
     * post 登录失败事件
     */
    private static void postCnLoginFailEvent(int code, String message) {
        // Same copy-then-dispatch pattern as the success event.
        if (mObservables.hasObservers()) {
            ArrayList<LoginObserver> obs = new ArrayList<>(mObservables.getObserverList());
            for (LoginObserver ob : obs) {
                ob.onCnLoginFail(code,message);
            }
        }
    }
    
    /**
     * post 登录成功事件
     */
    private static void postTbLoginSuccessEvent(String token,Map data) {
        // The SDK's token and raw data map reach observers unchanged.
        if (mObservables.hasObservers()) {
            ArrayList<LoginObserver> obs = new ArrayList<>(mObservables.getObserverList());
            for (LoginObserver ob : obs) {
                ob.onTbLoginSuccess(token,data);
            }
        }
    }
    
    /**
     * post 登录失败事件
     */
    private static void postTbLoginFailEvent(String token,int code, String message) {
        // The SDK's first string argument is forwarded in the token position.
        if (mObservables.hasObservers()) {
            ArrayList<LoginObserver> obs = new ArrayList<>(mObservables.getObserverList());
            for (LoginObserver ob : obs) {
                ob.onTbLoginFail(token,code,message);
            }
        }
    }
    
    
    /**
     * post 注销登录事件
     */
    private static void postLogoutEvent(Boolean result) {
        if (mObservables.hasObservers()) {
            ArrayList<LoginObserver> obs = new ArrayList<>(mObservables.getObserverList());
            for (LoginObserver ob : obs) {
                // Both successful and failed logouts go through onCnLogoutSuccess, and the Boolean
                // tells them apart.
                ob.onCnLogoutSuccess(result);
            }
        }
    }
    
    
    public static String getLoginPhone(){
        // Returns loginPhone of the first history account, or "" when the list is null or empty or
        // its first entry is null.
        List<HistoryAccount> LoginHistoryAccounts = SecurityGuardManagerWraper.getHistoryAccounts();
        if (LoginHistoryAccounts != null && !LoginHistoryAccounts.isEmpty()){
            HistoryAccount account = LoginHistoryAccounts.get(0);
            if (account != null){
                return account.loginPhone;
            }
        }
        return "";
    }
}
