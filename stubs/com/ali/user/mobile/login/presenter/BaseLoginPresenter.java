// Stand-in for AliUser login SDK: sends a page's login to the sign-in service and hands the answer
// to the session (success) or back to the page (failure).
package com.ali.user.mobile.login.presenter;

import android.os.Handler;
import android.os.Looper;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.util.HashMap;

public class BaseLoginPresenter {

    public static final int CODE_NEED_REGISTER = 14042;

    protected BaseLoginView mViewer;
    protected LoginParam mLoginParam;

    public BaseLoginPresenter(BaseLoginView viewer, LoginParam loginParam) {
        mViewer = viewer;
        mLoginParam = loginParam;
    }

    /** The request runs on a background thread; its answer is handled on the main thread. */
    public void login() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RpcResponse response = login(mLoginParam);
            main.post(() -> onResponse(response));
        }, "aliuser-login").start();
    }

    @SuppressWarnings("unchecked")
    private void onResponse(RpcResponse<LoginReturnData> response) {
        if (response == null) {
            onFail(-1, "");
        } else if ("SUCCESS".equals(response.actionType)) {
            updateLoginParam(mLoginParam, response);
            onLoginSuccess(mLoginParam, response);
        } else if (response.code == CODE_NEED_REGISTER) {
            onReceiveRegister(mLoginParam, response);
        } else if (response.code == UserLoginServiceImpl.CODE_PASSWORD_ERROR) {
            if (mViewer != null) {
                mViewer.onPwdError();
            }
        } else {
            onFail(response.code, response.message);
        }
    }

    private void onFail(int code, String message) {
        if (mViewer != null) {
            mViewer.onLoginFail(code, message);
        }
        BroadCastHelper.sendLoginFailBroadcast(code, message);
    }

    protected RpcResponse login(LoginParam loginParam) {
        if (loginParam.smsCode != null) {
            return UserLoginServiceImpl.getInstance().smsLogin(loginParam);
        }
        return UserLoginServiceImpl.getInstance().unifyLoginWithPassword(loginParam);
    }

    public void onLoginSuccess(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse) {
        LoginDataHelper.processLoginReturnData(true, rpcResponse.returnValue, loginParam, "", new HashMap<String, String>());
    }

    protected void onReceiveRegister(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse) {
        onFail(rpcResponse.code, rpcResponse.message);
    }

    protected void updateLoginParam(LoginParam loginParam, RpcResponse rpcResponse) {
        Object value = rpcResponse.returnValue;
        if (value instanceof LoginReturnData) {
            loginParam.token = ((LoginReturnData) value).token;
        }
    }
}
