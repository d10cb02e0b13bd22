/*
 * Exposes user and device data to a web page and lets it store per-user strings. For xnUserInfo
 * the params object maps each result key to a field name; known names read from login, device or
 * config sources, and any other name reads SPUtils under userId_name. xnUserInfoSet writes each
 * pair into SPUtils with the same userId_key scheme, so values a page sets can be read back by
 * name through xnUserInfo. userLogout registers this plugin as a LoginObserver so
 * onCnLogoutSuccess can finish the Activity, and onDestroy removes the registration.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.utils.SPUtils;
import com.ut.device.UTDevice;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.login.internal.LoginObserver;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.common.util.XNUtils;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBridge extends WVApiPlugin implements LoginObserver {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        XNLog.d(action + params);
        // Shared result; xnUserInfoSet and userLogout reply with it empty.
        WVResult wvResult = new WVResult();
        // Action names are matched ignoring case.
        if ("xnUserInfo".equalsIgnoreCase(action)) {
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject requestBUC = new JSONObject(params);
                    // Each key names a result field and its value names what to fetch, so
                    // {"name":"userName","sid":"sessionKey"} returns name with the login user name
                    // and sid with the session.
                    Iterator keys = requestBUC.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = requestBUC.getString(key);
                        Object v = null;
                        // userName, deviceId and utdid match ignoring case while the others must
                        // match exactly; "userid" is not userId and falls through to the
                        // stored-value lookup.
                        if ("userName".equalsIgnoreCase(value)) {
                            v = XNLogin.getUserName();
                        } else if ("userId".equals(value)) {
                            v = XNLogin.getUserId();
                        } else if ("deviceId".equalsIgnoreCase(value)) {
                            v = XNUtils.getDeviceId();
                        } else if ("userPhone".equals(value)) {
                            v = XNLogin.getLoginPhone();
                        } else if ("sessionKey".equals(value)) {
                            v = XNLogin.getUserSession();
                        } else if ("appVersion".equals(value)) {
                            v = XNLogin.Config.appVersion;
                        } else if ("service".equals(value)) {
                            v = String.valueOf(Config.getBuildEnv());
                        } else if ("utdid".equalsIgnoreCase(value)) {
                            v = UTDevice.getUtdid(mContext);
                        } else {
                            // Stored values are per user: for user id 42 and name "foo" the key is
                            // "42_foo", and a missing key gives "". stationInfo is parsed as a
                            // JSON object with "{}" as default, so a stored non-JSON value throws
                            // and the whole call replies PARAMS_ERROR.
                            String spKey = XNLogin.getUserId() + "_" + value;
                            if ("stationInfo".equalsIgnoreCase(value)) {
                                v = new JSONObject(SPUtils.instance().getString(spKey, "{}"));
                            } else {
                                v = SPUtils.instance().getString(spKey, "");
                            }
                        }
                        wvResult.addData(key, v);
                    }
                    BridgeUtil.sendWvSuccess(wvResult, callback);
                    // the result may hold the session key, so its content is not logged
                    XNLog.d("xnUserBridge success");
                } catch (JSONException e) {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                }
            } else {
                // Empty params mean nothing was requested, reported as PARAMS_MISSING rather than
                // PARAMS_ERROR.
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_MISSING);
            }
            return true;
        } else if ("xnUserInfoSet".equalsIgnoreCase(action)) {
            try {
                // The whole object is parsed before any write, so malformed JSON stores nothing;
                // optString stores numbers and booleans as their text.
                JSONObject requestBUC = new JSONObject(params);
                Iterator keys = requestBUC.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = requestBUC.optString(key);
                    // Same userId_key scheme as the read path, so a value set under "foo" is read
                    // back by xnUserInfo with the name "foo".
                    String spKey = XNLogin.getUserId() + "_" + key;
                    SPUtils.instance().putString(spKey, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                return true;
            }
            BridgeUtil.sendWvSuccess(wvResult, callback);
            return true;
        } else if ("userLogout".equalsIgnoreCase(action)) {
            // Registered only here so the Activity closes when logout completes; the success reply
            // below is sent right away, before that completion.
            XNLogin.registerObserver(this);
            XNLogin.logout();
            BridgeUtil.sendWvSuccess(wvResult, callback);
            return true;
        }
        return false;
    }

    /**
     * Finishes the hosting Activity whatever the flag holds; mContext must be an Activity.
     */
    @Override
    public void onCnLogoutSuccess(Boolean aBoolean) {
        ((Activity) mContext).finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XNLogin.unregisterObserver(this);
    }
}
