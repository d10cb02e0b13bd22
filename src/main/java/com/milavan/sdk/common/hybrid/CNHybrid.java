package com.milavan.sdk.common.hybrid;

import android.content.Context;

import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.sdk.common.util.ContextUtil;

/**
 * Entry of the hybrid (H5/Weex) layer: the application context and the login state its pages
 * work with.
 */
public class CNHybrid {

    public interface ILoginAdapter {
        boolean isLogin();
    }

    private static final CNHybrid INSTANCE = new CNHybrid();

    private ILoginAdapter mLoginAdapter = new ILoginAdapter() {
        @Override
        public boolean isLogin() {
            return CNSessionManager.getInstance().isLogin();
        }
    };

    public static CNHybrid getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return ContextUtil.getContext();
    }

    /**
     * By default logged in means the CN login session is open.
     */
    public ILoginAdapter getLoginAdapter() {
        return mLoginAdapter;
    }
}
