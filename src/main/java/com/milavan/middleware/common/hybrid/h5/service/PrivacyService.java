/*
 * Stores "1" in shared preferences under the current user's id, then replies with a success
 * result, or with a bare error if anything throws.
 */
package com.milavan.middleware.common.hybrid.h5.service;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.utils.SPUtils;

public class PrivacyService {

    public static void checkPrivacy(Context mContext, WVCallBackContext callback) {
        try {
            SPUtils util = SPUtils.instance();
            // SPUtils is initialised with the given context before the write; the key is the bare
            // user id, unlike the prefixed key PrivacyPlugin writes.
            util.init(mContext);
            String userId = String.valueOf(UserManager.getUserId());
            util.putString(userId, "1");
            WVResult result = new WVResult();
            result.setSuccess();
            callback.success(result);
        } catch (Exception e) {
            callback.error();
        }
    }
}
