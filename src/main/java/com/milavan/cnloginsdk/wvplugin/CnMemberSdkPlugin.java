/*
 * Answers a web page's "getUserInfo" from the SDK's cached user and the current session sid. Other
 * actions return false.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;

/**
 * "CnMemberSdk": the CN session and user of the app for a web page.
 */
public class CnMemberSdkPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getUserInfo".equals(action)) {
            CnUserInfo info = CNLoginManager.getCnUserInfo();
            // With no cached user (for example before login) the page gets a failure, but true is
            // still returned because the action was handled.
            if (info == null) {
                callback.error(WVResult.RET_FAIL);
                return true;
            }
            WVResult result = new WVResult();
            // The account id goes out as a string, whatever its numeric value.
            result.addData("cnAccountId", String.valueOf(info.getCnAccountId()));
            result.addData("displayName", info.getDisplayName());
            result.addData("sid", CNSessionManager.getInstance().getCnSid());
            callback.success(result);
            return true;
        }
        return false;
    }
}
