/*
 * WindVane bridge plugin for two privacy actions. checkPrivacy stores the flag "1" in shared
 * preferences under a per-user key and replies with a success result. link reads a url from the
 * JSON params and opens it with an ACTION_VIEW intent started from the plugin's context.
 */
package com.milavan.middleware.common.hybrid.h5.plugin;

import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.utils.SPUtils;

public class PrivacyPlugin extends WVApiPlugin {
    public static final String PLUGIN_NAME = "TMSPrivacyBridge";
    private static final String ACTION_PRIVACY_CHECK = "checkPrivacy";
    private static final String ACTION_PRIVACY_LINK = "link";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_PRIVACY_CHECK.equalsIgnoreCase(action)) {
            try {
                SPUtils util = SPUtils.instance();
                // The key is the action name plus the user id, so each user gets their own flag.
                // For example, user id 42 gives checkPrivacy_42.
                String key = PrivacyPlugin.ACTION_PRIVACY_CHECK+"_"+UserManager.getUserId();
                util.putString(key, "1");
                WVResult result = new WVResult();
                result.setSuccess();
                callback.success(result);
            } catch (Exception e) {
                callback.error();
            }
            return true;
        }

        // Unlike checkPrivacy, this match is case-sensitive: only the exact string "link" is
        // handled.
        if(ACTION_PRIVACY_LINK.equals(action)){
            JSONObject obj = JSONObject.parseObject(params);
            String url = obj.getString("url");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
            return true;
        }

        return false;
    }
}
