/*
 * Gives a web page the SDK's current session sid for its "getSession" action; other actions return
 * false.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.config.CNSessionManager;

/**
 * "MtopCaller": web pages ask for the session that their mtop calls carry.
 */
public class MtopCallerPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getSession".equals(action)) {
            WVResult result = new WVResult();
            // The sid is read fresh on each call, so a page gets the session as it stands at that
            // moment.
            result.addData("sid", CNSessionManager.getInstance().getCnSid());
            callback.success(result);
            return true;
        }
        return false;
    }
}
