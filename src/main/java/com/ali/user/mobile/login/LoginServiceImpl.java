package com.ali.user.mobile.login;

import android.content.Intent;
import android.text.TextUtils;

import com.ali.user.mobile.app.LoginContext;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.service.LoginService;
import com.ali.user.mobile.ui.AliUserVerificationActivity;
import com.taobao.login4android.constants.LoginStatus;

import java.util.Map;

public class LoginServiceImpl implements LoginService {

    @Override
    public void touristLogin(final String thirdId, final LoginParam loginParam) {
        LoginDataRepository.getInstance().touristLogin(thirdId, loginParam, new RpcRequestCallback() {

            @Override
            public void onSuccess(RpcResponse response) {
                if (response != null) {
                    String action = response.actionType;
                    if (!TextUtils.isEmpty(action)) {
                        if ("SUCCESS".equals(action)) {
                            DefaultLoginResponseData loginResponseData = (DefaultLoginResponseData) response;
                            LoginReturnData returnData = loginResponseData.returnValue;
                            if (returnData != null) {
                                LoginDataHelper.processLoginReturnData(true, returnData, LoginStatus.browserRefUrl);
                                return;
                            }
                        }
                    }
                }
                // Reached when the action is empty or not "SUCCESS", or returnValue is missing. A
                // null response reports code -1 with an empty message.
                BroadCastHelper.sendLoginFailBroadcast(response == null ? -1: response.code, response == null ? "" : response.message);
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                // System errors take the same path as business errors.
                onError(rpcResponse);
            }

            @Override
            public void onError(RpcResponse response) {
                if (response != null) {
                    String action = response.actionType;
                    if (!TextUtils.isEmpty(action)) {
                        if ("H5".equals(action)) {
                            DefaultLoginResponseData loginResponseData = (DefaultLoginResponseData) response;
                
                            LoginReturnData returnData = loginResponseData.returnValue;
                            if (returnData != null && TextUtils.equals(returnData.showNativeMachineVerify, "true")) {
                                Intent intent = new Intent(DataProviderFactory.getApplicationContext(), AliUserVerificationActivity.class);
                                // The intent is started from the application context rather than
                                // an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                DataProviderFactory.getApplicationContext().startActivity(intent);
                                
                                // The callback is kept in a static field, so a second verification
                                // started before this one finishes overwrites it.
                                LoginContext.sVerifyCallback = new CommonDataCallback() {

                                    @Override
                                    public void onSuccess(Map<String, String> dataMap) {
                                        // The caller's loginParam may be null. A fresh LoginParam
                                        // is made then, otherwise the caller's object itself gets
                                        // the slide-check fields.
                                        LoginParam param = loginParam;
                                        if(param == null){
                                            param = new LoginParam();
                                        }
                                        param.slideCheckcodeSid = dataMap.get("sid");
                                        param.slideCheckcodeSig = dataMap.get("sig");
                                        param.slideCheckcodeToken = dataMap.get("token");
                                        // The retry runs the whole tourist flow again, so another
                                        // machine-verify response opens the verification screen
                                        // again.
                                        touristLogin(thirdId, param);
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        BroadCastHelper.sendLoginFailBroadcast(code, message);
                                    }
                                    
                                };
                                return;
                            }
                        }
                    }
                }
                // Every error other than the H5 machine-verify case reports a generic -1 failure.
                // That case broadcasts nothing until its callback fails.
                BroadCastHelper.sendLoginFailBroadcast(-1, "");
            }

        });
    }

}
