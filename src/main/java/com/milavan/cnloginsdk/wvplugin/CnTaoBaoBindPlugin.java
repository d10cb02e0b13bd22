/*
 * Starts Taobao trust login from a web page against the hosting activity and answers with the user
 * token, or with the failure message. The extra map of a success is not passed on.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.ali.user.open.ucc.UccCallback;
import com.milavan.cnloginsdk.CNLoginManager;

import java.util.Map;

/**
 * "CnTaoBaoBindPlugin": Taobao trust login from a web page.
 */
public class CnTaoBaoBindPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        // The action name is never checked: any action starts trust login whenever the context is
        // an Activity, and only a non-Activity context returns false.
        if (!(mContext instanceof Activity)) {
            return false;
        }
        CNLoginManager.applyTaobaoTrustLogin((Activity) mContext, new UccCallback() {
            @Override
            public void onSuccess(String userToken, Map map) {
                WVResult result = new WVResult();
                result.addData("token", userToken);
                callback.success(result);
            }

            @Override
            public void onFail(String site, int code, String msg) {
                callback.error(msg);
            }
        });
        return true;
    }
}
