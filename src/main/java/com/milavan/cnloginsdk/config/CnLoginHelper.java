package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.network.callback.CnLoginCallback;

/**
 * Holds the callback of the login in progress until the login page ends.
 */
public class CnLoginHelper {

    private static final CnLoginHelper INSTANCE = new CnLoginHelper();
    private CnLoginCallback<String> loginCallback;

    public static CnLoginHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setLoginCallback(CnLoginCallback<String> callback) {
        loginCallback = callback;
    }

    public synchronized void clearLoginCallback() {
        loginCallback = null;
    }

    /** Hands the result to the waiting callback once and forgets it. */
    public void notifySuccess(String sid) {
        CnLoginCallback<String> callback = take();
        if (callback != null) {
            callback.onSuccess(sid);
        }
    }

    public void notifyFailure(int code, String message) {
        CnLoginCallback<String> callback = take();
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    private synchronized CnLoginCallback<String> take() {
        CnLoginCallback<String> callback = loginCallback;
        loginCallback = null;
        return callback;
    }
}
