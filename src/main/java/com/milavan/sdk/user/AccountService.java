package com.milavan.sdk.user;

import android.content.Context;
import android.util.Log;

import com.milavan.android.IUserService;
import com.milavan.bgx.protocol.Action;
import com.milavan.bgx.protocol.IAccountService;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.sdk.user.api.ICNTopUserInfoProvider;
import com.milavan.sdk.user.entity.User;

/**
 * The account module's IAccountService, IUserService and TOP user info: the signed-in courier of the
 * CN login session. The app has one session, so every session type gives the same user.
 */
public class AccountService implements IAccountService, IUserService, ICNTopUserInfoProvider {
    private static final String TAG = "AccountService";

    @Override
    public User getUserWithType(String sessionType) {
        CnFullInfo info = CNSessionManager.getInstance().getCnFullInfo();
        if (!CNSessionManager.getInstance().isLogin() || info == null || info.getCnUserInfo() == null) {
            return null;
        }
        CnUserInfo cnUser = info.getCnUserInfo();
        User user = new User();
        user.setUserId(String.valueOf(cnUser.getCnAccountId()));
        user.setName(cnUser.getDisplayName());
        user.setPhone(cnUser.getMobile());
        return user;
    }

    @Override
    public String getSession() {
        return CNSessionManager.getInstance().getCnSid();
    }

    @Override
    public String getUserId() {
        return getUserId(null);
    }

    @Override
    public String getSessionCode() {
        return getSessionCode(null);
    }

    @Override
    public String getUserId(String sessionType) {
        User user = getUserWithType(sessionType);
        return user == null ? null : user.getUserId();
    }

    @Override
    public String getSessionCode(String sessionType) {
        return CNSessionManager.getInstance().isLogin() ? getSession() : null;
    }

    /**
     * The session keeps the user that the last login returned; the action gets whether there is one.
     */
    @Override
    public void refreshUserInfo(Context context, Action<Boolean> action) {
        if (action != null) {
            action.onAction(getUserWithType(null) != null);
        }
    }

    @Override
    public void navByScene(Context context, String scene) {
        Log.w(TAG, "no account page for scene " + scene);
    }

    @Override
    public void getMobileNumber(Context context, Action<String> action) {
        User user = getUserWithType(null);
        if (user == null) {
            action.onFail("NOT_LOGIN", "no signed-in user");
        } else {
            action.onAction(user.getPhone());
        }
    }

    /**
     * The app has no page to change the number on.
     */
    @Override
    public void changeMobileNumber(Context context, Action<String> action) {
        action.onFail("NOT_SUPPORTED", "no page to change the mobile number");
    }
}
