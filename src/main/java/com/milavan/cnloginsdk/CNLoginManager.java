/*
 * Static facade over the CN session and the member login SDK. login reuses a kept or newly created
 * CN session only after the sign-in service confirms it on a worker thread. Otherwise it stores
 * the callback and opens the login page, which reports the outcome later through CnLoginHelper.
 * logout clears the CN session and then the member session, broadcasts the logout to the member
 * SDK, answers the callback and finally sends the CN logout broadcast.
 */
package com.milavan.cnloginsdk;

import android.app.Activity;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.Site;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.config.CNConstants;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnLoginHelper;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.taobao.login4android.session.SessionManager;

/**
 * CN login: login (kept session, else the member session, while the sign-in service still knows
 * it; else the login page), logout, Taobao trust login and the user info of the session.
 */
public class CNLoginManager {

    public static CnFullInfo getCnFullInfo() {
        return CNSessionManager.getInstance().getCnFullInfo();
    }

    public static CnUserInfo getCnUserInfo() {
        CnFullInfo info = getCnFullInfo();
        // Null whenever there is no session info.
        return info == null ? null : info.getCnUserInfo();
    }

    public static void login(Activity activity, CnLoginCallback<String> callback) {
        if (activity == null) {
            callback.onFailure(CNConstants.PARAMS_CONTEXT_IS_NULL_CODE, CNConstants.PARAMS_CONTEXT_IS_NULL_MSG);
            return;
        }
        // createCnSession is tried only when no CN session is kept yet; if both fail, the login
        // page opens.
        if (CNSessionManager.getInstance().isLogin() || CNSDKConfig.createCnSession(activity)) {
            // The sid is read on the calling thread before the check starts, so the callback gets
            // exactly the sid that was checked.
            String sid = CNSessionManager.getInstance().getCnSid();
            new Thread(() -> {
                // checkSession runs on its own thread instead of the UI thread. Its answer is
                // moved back to the UI thread before any callback or navigation.
                boolean valid = UserLoginServiceImpl.getInstance().checkSession(sid);
                activity.runOnUiThread(() -> {
                    if (valid) {
                        callback.onSuccess(sid);
                        return;
                    }
                    // a session the server refused is dropped, so the user signs in again
                    CNSessionManager.getInstance().clearSession();
                    SessionManager.getInstance(activity).clearSessionInfo();
                    openLoginPage(activity, callback);
                });
            }, "cnlogin-session").start();
            return;
        }
        openLoginPage(activity, callback);
    }

    private static void openLoginPage(Activity activity, CnLoginCallback<String> callback) {
        // CnLoginHelper holds the callback until the login page finishes, since the navigation
        // returns no result.
        CnLoginHelper.getInstance().setLoginCallback(callback);
        NavigatorManager.getInstance().navToLoginPage(activity, false);
    }

    public static void applyTaobaoTrustLogin(Activity activity, UccCallback callback) {
        UccService service = AliMemberSDK.getService(UccService.class);
        service.trustLogin(activity, Site.TAOBAO, callback);
    }

    public static void logout(CnLogoutCallback<Boolean> callback) {
        // With no CN session the call fails at once, and nothing is cleared or broadcast.
        if (!CNSessionManager.getInstance().isLogin()) {
            callback.onFailure(CNConstants.PARAMS_SESSIONID_IS_NULL_CODE, CNConstants.PARAMS_SESSIONID_IS_NULL_MSG);
            return;
        }
        // Both session stores are cleared before any notice goes out, so receivers of the
        // broadcasts already see the user as signed out.
        CNSessionManager.getInstance().clearSession();
        SessionManager.getInstance(CNSDKConfig.getContext()).clearSessionInfo();
        BroadCastHelper.sendLogoutBroadcast();
        callback.onSuccess(true);
        // The CN logout broadcast is sent only after the callback has returned.
        CNLoginBroadcastHelper.sendBroadcast(CNSDKConfig.getContext(), CNLoginAction.CN_NOTIFY_LOGOUT);
    }
}
