// Stand-in for login4android: keeps the signed-in session (sid, user id, nick, account, Alipay account) in SharedPreferences.
package com.taobao.login4android.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class SessionManager {

    private static SessionManager sInstance;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private SessionManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("login4android_session", Context.MODE_PRIVATE);
    }

    /** The session lives in the login SDK's own context (the one its data provider gives) when it has one. */
    public static synchronized SessionManager getInstance(Context context) {
        Context sdk = DataProviderFactory.getApplicationContext();
        Context app = sdk != null ? sdk : context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SessionManager(app);
        }
        return sInstance;
    }

    public void setSession(String sid, String userId, String nick, String loginAccount, String mobile,
                           String alipayAccount, String alipayId) {
        mPrefs.edit().putString("sid", sid).putString("userId", userId).putString("nick", nick)
                .putString("account", loginAccount).putString("mobile", mobile)
                .putString("alipayAccount", alipayAccount).putString("alipayId", alipayId).commit();
    }

    public boolean checkSessionValid() {
        return !TextUtils.isEmpty(getSid());
    }

    public String getSid() {
        return mPrefs.getString("sid", null);
    }

    public String getUserId() {
        return mPrefs.getString("userId", null);
    }

    public String getNick() {
        return mPrefs.getString("nick", null);
    }

    public String getLoginAccount() {
        return mPrefs.getString("account", null);
    }

    public String getMobile() {
        return mPrefs.getString("mobile", null);
    }

    public String getAlipayAccount() {
        return mPrefs.getString("alipayAccount", null);
    }

    public String getAlipayId() {
        return mPrefs.getString("alipayId", null);
    }

    public void clearSessionInfo() {
        mPrefs.edit().clear().commit();
    }
}
