/*
 * Answers the H5 bridge's user queries from UserManager. getUserData sends the whole user object
 * as a Gson JSON string. getLoginData sends selected user-info fields along with the session, the
 * app key and the default site id, and getCNLoginSid sends only the session. Each method replies
 * once, with either success or an error.
 */
package com.milavan.middleware.common.hybrid.h5.service;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.middleware.common.entity.user.UserData;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.sdk.common.util.ContextUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UserService {

    public static void getUserData(WVCallBackContext callback) {
        try {
            WVResult wvResult = new WVResult();
            UserData userData = UserManager.getUserData();
            Gson gson = new Gson();
            String userDataString = gson.toJson(userData);
            LogUtil.d("senddatatojs:" + userDataString);
            // userData is a JSON string, not a nested object, so the page must parse it again; a
            // null user gives the string "null".
            wvResult.addData("userData", userDataString);
            callback.success(wvResult);
        } catch (Exception e) {
            callback.error();
        }
    }

    public static void getLoginData(WVCallBackContext callback) {
        WVResult wvResult = new WVResult();
        try {
            UserData userData = UserManager.getUserData();
            // Missing user data gives a bare error before any field is read.
            if (userData == null) {
                callback.error();
                return;
            }

            // An org.json.JSONObject, added to the result as a nested object; a null getUserInfo
            // throws and ends in the catch below.
            JSONObject user = new JSONObject();
            user.put("name", userData.getUserInfo().getName());
            user.put("loginId", userData.getUserInfo().getLoginId());
            user.put("userId", userData.getUserInfo().getUserId());
            user.put("phone", userData.getUserInfo().getPhone());
            user.put("role", userData.getUserInfo().getRole());
            user.put("cpCode", userData.getUserInfo().getCpCode());

            String cnloginsid = UserManager.getCnsdkSession();
            String loginAppKey = AppMtopManager.getAppKey(ContextUtil.getContext());
            long siteId = UserManager.getDefaultDistCenterId();

            wvResult.addData("loginAppKey", loginAppKey);
            wvResult.addData("loginToken", cnloginsid);
            wvResult.addData("siteId", siteId);
            wvResult.addData("userInfo", user);
            callback.success(wvResult);
        } catch (Exception e) {
            LogUtil.printErr(e);
            // The error reply passes the result object, which holds no data when the failure
            // happens before the addData calls.
            callback.error(wvResult);
        }

    }

    public static void getCNLoginSid(WVCallBackContext callback) {
        try {
            WVResult wvResult = new WVResult();
            // This is the same session value that getLoginData sends as loginToken.
            wvResult.addData("cn_sdk_session", UserManager.getCnsdkSession());
            callback.success(wvResult);
        } catch (Exception e) {
            callback.error();
        }
    }

}
