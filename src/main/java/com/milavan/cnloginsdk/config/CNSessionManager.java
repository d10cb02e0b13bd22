package com.milavan.cnloginsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;

/**
 * The CN session (sid and user info). It is kept in SharedPreferences when caching is on, so a
 * later start logs in without the login page.
 */
public class CNSessionManager {

    private static final CNSessionManager INSTANCE = new CNSessionManager();
    private SharedPreferences prefs;
    private String cnSid;
    private CnFullInfo cnFullInfo;

    public static CNSessionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cnlogin_session", Context.MODE_PRIVATE);
        cnSid = prefs.getString("cnSid", null);
        String info = prefs.getString("cnFullInfo", null);
        cnFullInfo = TextUtils.isEmpty(info) ? null : JSON.parseObject(info, CnFullInfo.class);
    }

    /** The session id; "" when nobody is signed in. */
    public String getCnSid() {
        return cnSid == null ? "" : cnSid;
    }

    public CnFullInfo getCnFullInfo() {
        return cnFullInfo;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(cnSid) && cnFullInfo != null;
    }

    public void saveSession(String sid, CnFullInfo info) {
        cnSid = sid;
        cnFullInfo = info;
        if (prefs != null && CNSDKConfig.isCache()) {
            prefs.edit().putString("cnSid", sid).putString("cnFullInfo", JSON.toJSONString(info)).commit();
        }
    }

    public void clearSession() {
        cnSid = null;
        cnFullInfo = null;
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
    }
}
