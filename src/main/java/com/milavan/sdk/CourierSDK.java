package com.milavan.sdk;

import android.content.Context;

import com.milavan.bgx.accsmodule.api.ACCSPushManager;
import com.milavan.bgx.protocol.Action;
import com.milavan.sdk.common.model.SDKType;
import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.SimpleLocation;

/**
 * Single shared entry point; the constructor is private, so instance() is the only way to get one.
 */
public class CourierSDK {

    public LoginCallback mLoginCallback;
    private static CourierSDK instance;

    /**
     * Creates the object on the first call; every later call returns that same object.
     */
    public static CourierSDK instance() {
        if (instance == null) {
            instance = new CourierSDK();
        }
        return instance;
    }

    private CourierSDK() {
    }


    public SDKType getSdkType() {
        return SDKType.All;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
    }

    /**
     * Always reports false.
     */
    public boolean hasInitFinished() {
        return false;
    }

    /**
     * 获取最新定位信息
     * @return 最新的位置信息
     */
    public SimpleLocation getLatestLocation() {
        // Uses the application-wide context from ContextUtil, not a caller's context.
        return Locus.getLastLocation(ContextUtil.getContext());
    }

    /**
     * 登出
     * @param context context
     * @param action 登出回调
     */
    public void logout(Context context, Action<Boolean> action) {
        // Push logout runs first and always; the login callback is told only when one has been
        // set, and the action, when given, last.
        ACCSPushManager pushManager = ACCSPushManager.getInstance();
        pushManager.logout();
        if (this.mLoginCallback != null) {
            this.mLoginCallback.doLogout();
        }
        if (action != null) {
            action.onAction(true);
        }
    }

    public interface LoginCallback {

        void doLogout();
    }
}
