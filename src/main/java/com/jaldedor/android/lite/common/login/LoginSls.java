/*
 * Sends three login-related tracking events through XNLog.sls, each with a fixed key and
 * description plus a JSONObject of extra fields. sessionRefreshFail and sessionError add the
 * environment code read from XNLogin.Config. loginAction records only which direction the user
 * moved.
 */
package com.jaldedor.android.lite.common.login;

import com.jaldedor.android.lite.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登录日志埋点
 */

public class LoginSls {
    
    private static String KEY_SESSION_REFRESH_FAIL = "sessionRefreshFail";
    private static String DESC_SESSION_REFRESH_FAIL = "Session刷新失败";
    
    private static String KEY_SESSION_ERROR = "sessionServerError";
    private static String DESC_SESSION_ERROR = "Session服务器校验异常";
    
    private static String KEY_LOGIN_ACTION = "loginAction";
    private static String DESC_LOGIN_ACTION = "用户登录操作";
    private static String ACTION_LOGIN = "login";
    private static String ACTION_LOGOUT = "logout";
    
    /**
     * session刷新失败
     */
    public static void sessionRefreshFail(String errorMsg) {
        // If a put throws, the exception is printed and the event is still sent with whichever
        // fields were already added.
        JSONObject extParams = new JSONObject();
        try {
            extParams.put("env",XNLogin.Config.evn.getCode());
            extParams.put("errorMsg",errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls(KEY_SESSION_REFRESH_FAIL, DESC_SESSION_REFRESH_FAIL,
                extParams);
    }
    
    /**
     * session不匹配
     */
    public static void sessionError(JSONObject extParams) {
        // A null argument gets a fresh object, so callers may pass nothing; a non-null one is
        // modified in place, and its existing "env" or "errorDesc" values are overwritten.
        if (extParams == null){
            extParams = new JSONObject();
        }
        try {
            extParams.put("env",XNLogin.Config.evn.getCode());
            extParams.put("errorDesc","sessionInvalid");
        } catch (JSONException e) {
        }
        XNLog.sls(KEY_SESSION_ERROR,DESC_SESSION_ERROR, extParams);
    }
    
    
    public static void loginAction(boolean isLogin){
        // true becomes "login" and false becomes "logout", stored under the "action" field.
        String action = isLogin ? ACTION_LOGIN : ACTION_LOGOUT;
        JSONObject extParams = new JSONObject();
        try {
            extParams.put("action",action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls(KEY_LOGIN_ACTION,DESC_LOGIN_ACTION,extParams);
    }
    
}
