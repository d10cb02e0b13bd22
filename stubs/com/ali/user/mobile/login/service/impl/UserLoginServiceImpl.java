// Stand-in for AliUser login SDK: the sign-in service, local. An account is registered with the
// password of its first login and then needs that password; SMS codes are made here and logged.
package com.ali.user.mobile.login.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserLoginServiceImpl {

    public static final int CODE_SUCCESS = 3000;
    public static final int CODE_PASSWORD_ERROR = 10011;
    public static final int CODE_PARAM_ERROR = 10010;
    public static final int CODE_SMS_ERROR = 10012;

    private static final UserLoginServiceImpl INSTANCE = new UserLoginServiceImpl();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static UserLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    private SharedPreferences accounts() {
        return DataProviderFactory.getApplicationContext().getSharedPreferences("aliuser_accounts", Context.MODE_PRIVATE);
    }

    /** Account and password login. */
    public RpcResponse<LoginReturnData> unifyLoginWithPassword(LoginParam param) {
        if (TextUtils.isEmpty(param.loginAccount) || TextUtils.isEmpty(param.loginPassword)) {
            return fail(CODE_PARAM_ERROR, "请输入账号和密码");
        }
        String saved = accounts().getString("pwd_" + param.loginAccount, null);
        if (saved == null) {
            accounts().edit().putString("pwd_" + param.loginAccount, param.loginPassword).commit();
        } else if (!saved.equals(param.loginPassword)) {
            return fail(CODE_PASSWORD_ERROR, "账号或密码错误");
        }
        return success(param.loginAccount, param.loginAccount.matches("1\\d{10}") ? param.loginAccount : null);
    }

    /** Makes a 6-digit code for the number; the code is only written to the log. */
    public String sendSmsCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        Log.i("UserLoginService", "SMS code for " + mobile + ": " + code);
        return code;
    }

    public RpcResponse<LoginReturnData> smsLogin(LoginParam param) {
        if (TextUtils.isEmpty(param.loginAccount) || TextUtils.isEmpty(param.smsCode)
                || !param.smsCode.equals(smsCodes.get(param.loginAccount))) {
            return fail(CODE_SMS_ERROR, "验证码错误");
        }
        smsCodes.remove(param.loginAccount);
        return success(param.loginAccount, param.loginAccount);
    }

    /** One-key login: the token is the SIM's number. */
    public RpcResponse<LoginReturnData> simLogin(LoginParam param) {
        if (TextUtils.isEmpty(param.token)) {
            return fail(CODE_PARAM_ERROR, "本机号码获取失败");
        }
        return success(param.token, param.token);
    }

    public RpcResponse<LoginReturnData> touristLogin(String thirdId) {
        if (TextUtils.isEmpty(thirdId)) {
            return fail(CODE_PARAM_ERROR, "thirdId为空");
        }
        return success("tourist_" + thirdId, null);
    }

    private RpcResponse<LoginReturnData> success(String account, String mobile) {
        SharedPreferences prefs = accounts();
        String userId = prefs.getString("uid_" + account, null);
        if (userId == null) {
            userId = String.valueOf(prefs.getLong("nextUid", 2200000001L));
            prefs.edit().putString("uid_" + account, userId).putLong("nextUid", Long.parseLong(userId) + 1).commit();
        }
        DefaultLoginResponseData response = new DefaultLoginResponseData();
        response.actionType = "SUCCESS";
        response.code = CODE_SUCCESS;
        LoginReturnData data = new LoginReturnData();
        data.sid = UUID.randomUUID().toString().replace("-", "");
        data.hid = userId;
        data.nick = account;
        data.loginAccount = account;
        data.mobile = mobile;
        data.token = UUID.randomUUID().toString();
        response.returnValue = data;
        return response;
    }

    private RpcResponse<LoginReturnData> fail(int code, String message) {
        DefaultLoginResponseData response = new DefaultLoginResponseData();
        response.actionType = "FAILURE";
        response.code = code;
        response.message = message;
        return response;
    }
}
