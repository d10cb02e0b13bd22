/*
 * A WindVane plugin with three actions. "xnAlipay" runs PayTask.payV2 on a background thread and
 * returns the pay result map. "bindedAlipayAccount" fetches full user info through CNSDKConfig and
 * returns the bound account and id. "gotoAlipayBinding" starts an SNS bind and, on some failures,
 * shows a dialog or opens a page. Pay results pass through the callBackContext and payResult
 * fields, which the lazily created main-looper handler reads and onDestroy clears.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.service.SNSBindService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alipay.sdk.app.PayTask;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAccountPaymentDTO;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;
import com.milavan.cnloginsdk.ui.fragment.CnAlertDialog;
import com.milavan.umbra.activity.ActivityStack;
import com.taobao.android.sns4android.SNSPlatform;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBridge extends WVApiPlugin {

    private Handler handler;
    private Map<String, String> payResult;
    private WVCallBackContext callBackContext;

    /**
     * "xnAlipay" is matched case-insensitively and the other two actions exactly. Bad JSON, an
     * empty payUrl or an unknown action all fall through to PAY_PARAM_ERROR and return false.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("xnAlipay".equalsIgnoreCase(action)) {
            try {
                XNLog.i("PayBridge", "content: action=" + action + ", params=" + params);
                JSONObject jsonParams = new JSONObject(params);
                String payParams = jsonParams.optString("payUrl");
                String subAction = jsonParams.optString("subAction");
                if (!TextUtils.isEmpty(payParams)) {
                    // subAction is used only as the logged action name; an empty value is logged
                    // as "defaultPay".
                    doPay(subAction, payParams, callbackContext);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("bindedAlipayAccount".equals(action)) {
            CNSDKConfig.doCnFullInfo(mContext, new CNCommonCallBack<CnFullInfo>() {
                @Override
                public void onSuccess(CnFullInfo cnFullInfo) {
                    // Null user info or a null payment DTO throws inside this try and becomes
                    // UNKNOWN_ERROR for the page.
                    try {
                        CnUserInfo userInfo = cnFullInfo.getCnUserInfo();
                        CnAccountPaymentDTO accountDTO = userInfo.getCnAccountPaymentDTO();
                        JSONObject result = new JSONObject();
                        result.put("alipayAccount", accountDTO.getAlipayAccount());
                        result.put("alipayId", accountDTO.getAlipayId());
                        WVResult wvResult = new WVResult();
                        wvResult.addData("data", result);
                        BridgeUtil.sendWvSuccess(wvResult, callbackContext);
                    } catch (Throwable e) {
                        BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
                }
            });
            return true;
        } else if ("gotoAlipayBinding".equals(action)) {
            gotoAlipayBinding(callbackContext);
            return true;
        }
        BridgeUtil.sendWvError(callbackContext, WvErrorCode.PAY_PARAM_ERROR);
        return false;
    }

    /**
     * Requires mContext to be an Activity, because it is cast before binding. A missing bind
     * service answers UNKNOWN_ERROR at once.
     */
    private void gotoAlipayBinding(WVCallBackContext callbackContext) {
        SNSBindService service = ServiceFactory.getService(SNSBindService.class);
        if (null != service) {
            service.bind((Activity) mContext, SNSPlatform.PLATFORM_ALIPAY3, new CommonCallback() {
                @Override
                public void onSuccess() {
                    BridgeUtil.sendWvSuccess(callbackContext);
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {
                    // The tip is attempted before the page gets ALIPAY_AUTH_FAILED; it can open a
                    // page or dialog on its own.
                    showAlipayBindFailedDlg(errorCode, errorInfo);
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.ALIPAY_AUTH_FAILED);
                }
            });
        } else {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * 支付宝认证失败弹出
     *
     * @param errorCode
     * @param errorInfo
     */
    private void showAlipayBindFailedDlg(int errorCode, String errorInfo) {
        try {
            String code = String.valueOf(errorCode);
            JSONObject jsonObject = new JSONObject(errorInfo);
            CnUserInfo cnUserInfo = CNLoginManager.getCnUserInfo();
            String certNo = cnUserInfo.getCertNo();

            // A tip is needed only when the user has a mobile number and the code is "121104" or
            // "203018"; any other failure returns with nothing shown.
            boolean needTip;
            if (cnUserInfo.getMobile() != null
                && ("121104".equals(code) || "203018".equals(code))) {
                needTip = true;
            } else {
                needTip = false;
            }
            if (!needTip) {
                return;
            }
            // With no cert number and a bindId in errorInfo, a confirmation web page opens with
            // alipayId=bindId as its query. Its host depends on whether the environment is ONLINE.
            if (TextUtils.isEmpty(certNo) && jsonObject.has("bindId")) {
                String SEIZE_MOBILE_HOST = CNSDKConfig.getCnEvnEnum() == CNEvnEnum.ONLINE ? "https://i.account.example/setting/seizeMobile.htm" : "https://pre-i.account.example/setting/seizeMobile.htm";
                final String bindId = jsonObject.getString("bindId");
                StringBuilder params = new StringBuilder("alipayId").append("=").append(bindId);
                StringBuilder urlStringBuilder = new StringBuilder(SEIZE_MOBILE_HOST);
                urlStringBuilder.append("?").append(params);
                WebViewActivity.openUrl(mContext, urlStringBuilder.toString(), "确认信息");
            } else {
                // The dialog needs "title" and "content" in errorInfo; a missing key throws and
                // ends in the toast below.
                final String title = jsonObject.getString("title");
                final String content = jsonObject.getString("content");
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        CnAlertDialog dialog = new CnAlertDialog(mContext, title, content, "我知道了");
                        dialog.show();
                    }
                });
            }
        } catch (Throwable t) {
            // Any failure here, such as non-JSON errorInfo or null user info, falls back to a
            // toast of the raw errorInfo.
            XNToast.show(errorInfo);
            t.printStackTrace();
        }
    }

    /**
     * payV2 blocks, so it runs on a new thread. The result is stored on the main thread through a
     * posted runnable, and dispatchMessage then runs handleMessage directly in that same
     * main-thread step.
     */
    private void doPay(final String action, final String payParams, final WVCallBackContext callbackContext) {
        final Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ActivityStack.getTopActivity());
            Map<String, String> result = alipay.payV2(payParams, true);
            new Handler(Looper.getMainLooper()).post(() -> {
                callBackContext = callbackContext;
                payResult = result;
                if (null == handler) {
                    initHandler();
                }
                handler.dispatchMessage(handler.obtainMessage(1));
            });
            // Logging runs on the worker thread, with no set order relative to the posted
            // runnable.
            slsPayInfo(action, payParams, result);
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A null result reports PAY_EXCEPTION, while a null context only logs that there
                // is nothing to call back.
                if (null != callBackContext) {
                    if (null == payResult) {
                        BridgeUtil.sendWvError(callBackContext, WvErrorCode.PAY_EXCEPTION);
                    } else {
                        WVResult wvResult = new WVResult();
                        wvResult.addData("data", new JSONObject(payResult));
                        BridgeUtil.sendWvSuccess(wvResult, callBackContext);
                    }
                } else {
                    XNLog.e("PayBridge", "nothing to callback");
                }
            }
        };
    }

    private void slsPayInfo(String action, String payParams, Map<String, String> payResult) {
        JSONObject payInfo = new JSONObject();
        try {
            payInfo.put("action", TextUtils.isEmpty(action) ? "defaultPay" : action);
            payInfo.put("payUrl", payParams);
            if (payResult != null) {
                for (Map.Entry<String, String> entry : payResult.entrySet()) {
                    payInfo.put(entry.getKey(), entry.getValue());
                }
                // xnPaySuccess is the string "true" only when resultStatus is exactly "9000"; it
                // is "false" otherwise, including when the key is missing.
                payInfo.put("xnPaySuccess", "9000".equals(payResult.get("resultStatus")) + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("PayBridge", "H5支付", payInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored context and result so the plugin holds neither after it is destroyed.
        this.callBackContext = null;
        this.payResult = null;
    }

}
