package com.jaldedor.android.lite.windvane.utils;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.jaldedor.android.lite.windvane.internal.WvConstant;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;

/**
 * Replies of the xn bridges. Errors carry errorCode/errorMsg from WvErrorCode. A missing callback
 * (a plugin that got no call yet) is skipped.
 */
public class BridgeUtil {

    public static void sendWvSuccess(WVCallBackContext callback) {
        sendWvSuccess(new WVResult(), callback);
    }

    public static void sendWvSuccess(WVResult result, WVCallBackContext callback) {
        if (callback != null) {
            callback.success(result);
        }
    }

    public static void sendWvError(WVCallBackContext callback, WvErrorCode errorCode) {
        if (callback != null) {
            WVResult result = new WVResult();
            result.addData(WvConstant.ERROR_CODE, errorCode.getCode());
            result.addData(WvConstant.ERROR_MSG, errorCode.getMsg());
            callback.error(result);
        }
    }
}
