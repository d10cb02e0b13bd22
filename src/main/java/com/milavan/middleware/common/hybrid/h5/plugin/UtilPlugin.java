/*
 * WindVane bridge plugin for miscellaneous H5 actions: Alipay payment, an empty web window, the
 * waybill track page and popback. It also serves getcnloginsid, setTitleBarVisibility and
 * GetUserData by reusing action names from UserPlugin and NavPlugin. Matching is case-insensitive,
 * and the first matching branch returns true.
 */
package com.milavan.middleware.common.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.middleware.common.hybrid.h5.CNWebBusinessCallback;
import com.milavan.middleware.common.hybrid.h5.service.NavService;
import com.milavan.middleware.common.hybrid.h5.service.PayService;
import com.milavan.middleware.common.hybrid.h5.service.UserService;
import com.milavan.middleware.common.hybrid.h5.service.UtilService;

public class UtilPlugin extends WVApiPlugin {

    /**
     * Static and shared by every instance; popback and title-bar visibility pass it to NavService,
     * which uses it before the host context.
     */
    public static CNWebBusinessCallback mCNWebBusinessCallback;

    private static final String ACTION_CALL_ALIPAY = "CallAlipay";
    /**
     * ShowWayBillTrack and scanurl are package-private so that UserPlugin and NavPlugin can match
     * them too.
     */
    static final String ACTION_SHOW_WAY_BILL_TRACK = "ShowWayBillTrack";
    @Deprecated
    private static final String ACTION_POP_BACK = "popback";
    static final String ACTION_SCAN_URL = "scanurl";
    public static final String PLUGIN_NAME = "ZPBJSBridgeUtils";

    public UtilPlugin(){}

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        if (ACTION_CALL_ALIPAY.equalsIgnoreCase(action)) {
            // PayService replies to the callback later, after the payment call finishes on a
            // background thread.
            PayService.showAliPay(params, callback);
            return true;
        }
        if (ACTION_SCAN_URL.equalsIgnoreCase(action)) {
            UtilService.scanUrl();
            callback.success();
            return true;
        }
        if (ACTION_SHOW_WAY_BILL_TRACK.equalsIgnoreCase(action)) {
            // 运单轨迹
            UtilService.showWayBillTrack(params, callback);
            return true;
        }

        if (ACTION_POP_BACK.equalsIgnoreCase(action)) {
            NavService.popWindow(mContext, mCNWebBusinessCallback);
            return true;
        }

        // UserPlugin
        if (UserPlugin.ACTION_GET_CN_LOGIN_SID.equalsIgnoreCase(action)) {
            UserService.getCNLoginSid(callback);
            return true;
        }

        // NavPlugin
        if (NavPlugin.ACTION_SET_TITLE_BAR_VISIBILITY.equalsIgnoreCase(action)) {
            NavService.setTitleBarVisibility(mContext, params, callback, mCNWebBusinessCallback);
            return true;
        }

        // UserPlugin
        if (UserPlugin.ACTION_GET_USER_DATA.equalsIgnoreCase(action)) {
            UserService.getUserData(callback);
            return true;
        }

        return false;
    }
}
