// Stand-in for AliUser login SDK: the sign-in service. Password, SMS code, one-key and tourist logins
// go to the app server's member login, which sends the SMS codes, issues the session and checks it.
package com.ali.user.mobile.login.service.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.io.IOException;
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

    public static UserLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    /** A POST to the app server's member endpoint (the base URL is the "xn.server" setting). */
    private Response post(String path, FormBody.Builder form) throws IOException {
        String server = System.getProperty("xn.server", "http://127.0.0.1:8765/");
        Request request = new Request.Builder().url(server + (server.endsWith("/") ? "" : "/") + path)
                .post(form.build()).build();
        return new OkHttpClient().newCall(request).execute();
    }

    /** The member login; the server issues the session. A refusal answers failCode. */
    private RpcResponse<LoginReturnData> memberLogin(FormBody.Builder form, int failCode, String account) {
        try (Response response = post("member/login", form)) {
            JSONObject json = JSON.parseObject(response.body().string());
            if (!json.getBooleanValue("success")) {
                return fail(failCode, json.getString("errorMsg"));
            }
            JSONObject user = json.getJSONObject("data");
            RpcResponse<LoginReturnData> result = success(user.getString("sid"), user.getString("userId"), user.getString("nick"),
                    account == null ? user.getString("nick") : account, user.getString("mobile"));
            result.returnValue.alipayAccount = user.getString("alipayAccount");
            result.returnValue.alipayId = user.getString("alipayId");
            return result;
        } catch (Exception e) {
            return fail(CODE_NETWORK_ERROR, "网络错误");
        }
    }

    public RpcResponse<LoginReturnData> unifyLoginWithPassword(LoginParam param) {
        if (TextUtils.isEmpty(param.loginAccount) || TextUtils.isEmpty(param.loginPassword)) {
            return fail(CODE_PARAM_ERROR, "请输入账号和密码");
        }
        return memberLogin(new FormBody.Builder().add("loginId", param.loginAccount).add("password", param.loginPassword),
                CODE_PASSWORD_ERROR, param.loginAccount);
    }

    /** Asks the server, on a background thread, to send a login code to the number. */
    public void sendSmsCode(String mobile) {
        new Thread(() -> {
            try (Response response = post("member/sms", new FormBody.Builder().add("mobile", mobile))) {
                response.body().string();
            } catch (IOException e) {
                // no code sent; the login then answers that the code is wrong
            }
        }, "aliuser-sms").start();
    }

    public RpcResponse<LoginReturnData> smsLogin(LoginParam param) {
        if (TextUtils.isEmpty(param.loginAccount) || TextUtils.isEmpty(param.smsCode)) {
            return fail(CODE_SMS_ERROR, "验证码错误");
        }
        return memberLogin(new FormBody.Builder().add("loginId", param.loginAccount).add("smsCode", param.smsCode),
                CODE_SMS_ERROR, param.loginAccount);
    }

    /** One-key login: the token is the SIM's number. */
    public RpcResponse<LoginReturnData> simLogin(LoginParam param) {
        if (TextUtils.isEmpty(param.token)) {
            return fail(CODE_PARAM_ERROR, "本机号码获取失败");
        }
        return memberLogin(new FormBody.Builder().add("loginId", param.token).add("type", "sim"), CODE_PARAM_ERROR, param.token);
    }

    public RpcResponse<LoginReturnData> touristLogin(String thirdId) {
        if (TextUtils.isEmpty(thirdId)) {
            return fail(CODE_PARAM_ERROR, "thirdId为空");
        }
        return memberLogin(new FormBody.Builder().add("loginId", thirdId).add("type", "tourist"), CODE_PARAM_ERROR, null);
    }

    /** Whether the server still knows the session; with no answer the session is not taken as refused. */
    public boolean checkSession(String sid) {
        try (Response response = post("member/session", new FormBody.Builder().add("sid", sid))) {
            JSONObject json = response.isSuccessful() ? JSON.parseObject(response.body().string()) : null;
            return json == null || json.getBooleanValue("success");
        } catch (Exception e) {
            return true;
        }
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
