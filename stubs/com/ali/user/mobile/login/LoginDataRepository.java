// Stand-in for AliUser login SDK: runs login requests against the local sign-in service.
package com.ali.user.mobile.login;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;

public class LoginDataRepository {

    private static final LoginDataRepository INSTANCE = new LoginDataRepository();

    public static LoginDataRepository getInstance() {
        return INSTANCE;
    }

    /** The request runs on a background thread, and so does the callback. */
    public void touristLogin(String thirdId, LoginParam loginParam, RpcRequestCallback callback) {
        new Thread(() -> {
            RpcResponse response = UserLoginServiceImpl.getInstance().touristLogin(thirdId);
            if ("SUCCESS".equals(response.actionType)) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        }, "aliuser-tourist").start();
    }
}
