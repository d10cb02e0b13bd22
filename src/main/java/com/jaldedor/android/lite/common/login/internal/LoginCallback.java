/*
 * Callback that receives either a user id with its session map, or an error code and message.
 */
package com.jaldedor.android.lite.common.login.internal;

import java.util.Map;

/**
 * @description: 用户登陆成功/失败回调
 */
public interface LoginCallback {
    void success(String userId, Map session);

    void onFail(String errorCode, String errorMessage);
}
