// Stand-in for AliUser login SDK: the sign-in service. Account and password go to the app server's
// member login; SMS codes, one-key and tourist logins are decided here (SMS codes are logged).
package com.ali.user.mobile.login.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserLoginServiceImpl {

    public static final int CODE_SUCCESS = 3000;
    public static final int CODE_PASSWORD_ERROR = 10011;
    public static final int CODE_PARAM_ERROR = 10010;
    public static final int CODE_SMS_ERROR = 10012;
    public static final int CODE_NETWORK_ERROR = 10013;

    private static final UserLoginServiceImpl INSTANCE = new UserLoginServiceImpl();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static UserLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    private SharedPreferences accounts() {
        return DataProviderFactory.getApplicationContext().getSharedPreferences("aliuser_accounts", Context.MODE_PRIVATE);
    }

    /**
     * Account and password login, checked by the member login endpoint of the app's server (the
     * base URL is the "xn.server" setting).
     */
    public RpcResponse<LoginReturnData> unifyLoginWithPassword(LoginParam param) {
        if (TextUtils.isEmpty(param.loginAccount) || TextUtils.isEmpty(param.loginPassword)) {
            return fail(CODE_PARAM_ERROR, "请输入账号和密码");
        }
        String server = System.getProperty("xn.server", "http://127.0.0.1:8765/");
        Request request = new Request.Builder().url(server + (server.endsWith("/") ? "" : "/") + "member/login")
                .post(new FormBody.Builder().add("loginId", param.loginAccount).add("password", param.loginPassword).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject json = JSON.parseObject(response.body().string());
            if (!json.getBooleanValue("success")) {
                return fail(CODE_PASSWORD_ERROR, json.getString("errorMsg"));
            }
            JSONObject user = json.getJSONObject("data");
            return success(user.getString("sid"), user.getString("userId"), user.getString("nick"),
                    param.loginAccount, user.getString("mobile"));
        } catch (Exception e) {
            return fail(CODE_NETWORK_ERROR, "网络错误");
        }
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

    /** Logins decided here (SMS, one-key, tourist): the account keeps one user id on this device. */
    private RpcResponse<LoginReturnData> success(String account, String mobile) {
        SharedPreferences prefs = accounts();
        String userId = prefs.getString("uid_" + account, null);
        if (userId == null) {
            userId = String.valueOf(prefs.getLong("nextUid", 3300000001L));
            prefs.edit().putString("uid_" + account, userId).putLong("nextUid", Long.parseLong(userId) + 1).commit();
        }
        return success(UUID.randomUUID().toString().replace("-", ""), userId, account, account, mobile);
    }

    private RpcResponse<LoginReturnData> success(String sid, String userId, String nick, String account, String mobile) {
        DefaultLoginResponseData response = new DefaultLoginResponseData();
        response.actionType = "SUCCESS";
        response.code = CODE_SUCCESS;
        LoginReturnData data = new LoginReturnData();
        data.sid = sid;
        data.hid = userId;
        data.nick = nick;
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
