/*
 * A WindVane JS bridge plugin for the "alipayAuth" action. It reads authUrl from the JSON params
 * and runs AuthTask.authV2 on a new thread. It then logs the request and result and posts them to
 * a main-looper Handler, which answers the page. The handler is created lazily on first use and
 * reused by later calls. The callback context and the last result sit in fields that onDestroy
 * clears.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBridge extends WVApiPlugin {

    private Map<String, String> authResult;
    private WVCallBackContext callbackContext;
    private Handler handler;

    /**
     * Returns true only once an authorization has started. Another action, malformed JSON or an
     * empty authUrl all report AUTH_EXCEPTION_ERROR to the page and return false. The action is
     * compared case-insensitively.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        XNLog.i("AuthBridge", "content: action=" + action + ", params=" + params);
        if ("alipayAuth".equalsIgnoreCase(action)) {
            try {
                JSONObject jsonParams = new JSONObject(params);
                String authParams = jsonParams.optString("authUrl");
                if (!TextUtils.isEmpty(authParams)) {
                    doAuth(action, authParams, callbackContext);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BridgeUtil.sendWvError(callbackContext, WvErrorCode.AUTH_EXCEPTION_ERROR);
        return false;
    }

    /**
     * authV2 blocks, so it runs on its own thread, and the result reaches the page later through
     * the handler rather than as a return value.
     */
    private void doAuth(final String action, final String authParams, final WVCallBackContext callbackContext) {
        Runnable authRunnable = () -> {
            AuthTask authTask = new AuthTask(ActivityStack.getTopActivity());
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authParams, true);
            // 结果处理
            AuthBridge.this.callbackContext = callbackContext;
            authResult = result;
            slsAuthInfo(action, authParams, result);
            // The handler may be created on the worker thread, but it is bound to the main looper,
            // so handleMessage always runs on the main thread.
            if (null == handler) {
                initHandler();
            }
            // The message carries what=1 and an array whose element [0] is the context and [1] is
            // the result map; handleMessage unpacks them in that order.
            handler.obtainMessage(1, new Object[]{callbackContext, result}).sendToTarget();
        };
        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Object[] reply = (Object[]) msg.obj;
                WVCallBackContext replyContext = (WVCallBackContext) reply[0];
                @SuppressWarnings("unchecked")
                Map<String, String> replyResult = (Map<String, String>) reply[1];
                // The field checked here is set just before the message is sent and is cleared by
                // onDestroy. On success, the result map goes as JSON under "data" to the context
                // carried in the message.
                if (null != callbackContext) {
                    WVResult wvResult = new WVResult();
                    wvResult.addData("data", new JSONObject(replyResult));
                    BridgeUtil.sendWvSuccess(wvResult, replyContext);
                } else {
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.AUTH_EXCEPTION_ERROR);
                }
            }
        };
    }

    /**
     * The log holds action and authUrl, then every result entry copied as a top-level key, so a
     * result key named "action" or "authUrl" would overwrite them. A null result logs only those
     * two keys.
     */
    private void slsAuthInfo(String action, String authParams, Map<String, String> authResult) {
        JSONObject authInfo = new JSONObject();
        try {
            authInfo.put("action", action);
            authInfo.put("authUrl", authParams);
            if (authResult != null) {
                for (Map.Entry<String, String> entry : authResult.entrySet()) {
                    authInfo.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("alipayAuth", "支付宝授权登陆", authInfo);
        XNLog.i("PayBridge", authInfo.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored context so the plugin holds no page callback after it is destroyed.
        this.callbackContext = null;
    }
}
