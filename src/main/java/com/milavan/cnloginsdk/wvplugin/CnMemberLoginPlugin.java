/*
 * Lets a web page start login or logout through the SDK. The "login" action runs against the
 * hosting activity and answers with the sid, while "logout" answers with no data. Each outcome of
 * the SDK callbacks goes back to the page's callback context, and failures pass on only the
 * message.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;

/**
 * "CnMemberLogin": login (answers the CN sid) and logout from a web page.
 */
public class CnMemberLoginPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        // Login needs an Activity. With any other context, "login" skips the logout branch too and
        // ends at return false, the same as an unknown action.
        if ("login".equals(action) && mContext instanceof Activity) {
            CNLoginManager.login((Activity) mContext, new CnLoginCallback<String>() {
                @Override
                public void onSuccess(String sid) {
                    WVResult result = new WVResult();
                    result.addData("sid", sid);
                    callback.success(result);
                }

                @Override
                public void onFailure(int code, String message) {
                    callback.error(message);
                }
            });
            // True only says the action was taken; the page gets its answer later, when a callback
            // runs.
            return true;
        } else if ("logout".equals(action)) {
            CNLoginManager.logout(new CnLogoutCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    callback.success();
                }

                @Override
                public void onFailure(int code, String message) {
                    callback.error(message);
                }
            });
            return true;
        }
        // False tells the bridge this plugin did not handle the action.
        return false;
    }
}
