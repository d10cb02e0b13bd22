/*
 * Handles "xnScan" by saving the callback context and launching the scan screen for a result with
 * WvConstant.REQUEST_CODE_SCAN. onActivityResult then answers that saved context with the
 * "resultScanPick" string as "code", or with UNKNOWN_ERROR. Only one pending context is kept, so a
 * second scan replaces the first.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.jaldedor.android.lite.router.PageRouter;
import com.jaldedor.android.lite.windvane.internal.WvConstant;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;

public class ScanBridge extends WVApiPlugin {

    private WVCallBackContext callBackContext;

    /**
     * Returns true for every action; actions other than "xnScan" get no reply at all.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("xnScan".equals(action)) {
            executeDecode(callbackContext);
        }
        return true;
    }

    private void executeDecode(WVCallBackContext context) {
        callBackContext = context;
        // The scan screen opens only for an Activity context; otherwise the context is saved but
        // nothing is launched.
        if (getContext() instanceof Activity) {
            // 2305: 扫码请求码
            PageRouter.launchScanActivity((Activity) mContext, true, WvConstant.REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome (a cancelled scan, null data or a different request code) sends
        // UNKNOWN_ERROR to the saved context.
        if (requestCode == WvConstant.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("resultScanPick");
            WVResult wvResult = new WVResult();
            wvResult.addData("code", result);
            BridgeUtil.sendWvSuccess(wvResult, callBackContext);
        } else {
            BridgeUtil.sendWvError(callBackContext, WvErrorCode.UNKNOWN_ERROR);
        }
    }
}
