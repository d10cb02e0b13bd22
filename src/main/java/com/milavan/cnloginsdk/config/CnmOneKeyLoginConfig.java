/*
 * Caches the mobile number of the member session for one-key login; preFetchMobileForLogin has to
 * run after CNSDKConfig.initLogin, since it does nothing while that context is null.
 */
package com.milavan.cnloginsdk.config;

import android.text.TextUtils;

import com.taobao.login4android.session.SessionManager;

/**
 * One-key login: the number offered for login is the last signed-in mobile of this device.
 */
public class CnmOneKeyLoginConfig {

    private static final CnmOneKeyLoginConfig INSTANCE = new CnmOneKeyLoginConfig();
    private String prefetchedMobile;

    public static CnmOneKeyLoginConfig getInstant() {
        return INSTANCE;
    }

    public void preFetchMobileForLogin() {
        if (CNSDKConfig.getContext() == null) {
            return;
        }
        String mobile = SessionManager.getInstance(CNSDKConfig.getContext()).getMobile();
        // An empty number is stored as null, so getPrefetchedMobile returns either a non-empty
        // number or null.
        prefetchedMobile = TextUtils.isEmpty(mobile) ? null : mobile;
    }

    public String getPrefetchedMobile() {
        return prefetchedMobile;
    }
}
