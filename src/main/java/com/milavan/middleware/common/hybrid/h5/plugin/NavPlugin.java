/*
 * WindVane bridge plugin that routes navigation actions from H5 pages to NavService and handles
 * the right navigation-bar item itself. Actions are compared case-insensitively in a fixed order,
 * the first match returns true, and unknown actions return false. It also answers devicedata and
 * scanurl by reusing the action names of DevicePlugin and UtilPlugin. Window and title-bar actions
 * go to the static business callback when it is set, and otherwise to the hosting
 * TMSWindvaneActivity.
 */
package com.milavan.middleware.common.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.hybrid.h5.CNWebBusinessCallback;
import com.milavan.middleware.common.hybrid.h5.TMSWindvaneActivity;
import com.milavan.middleware.common.hybrid.h5.service.DeviceService;
import com.milavan.middleware.common.hybrid.h5.service.NavService;
import com.milavan.middleware.common.hybrid.h5.service.UtilService;
import com.milavan.middleware.common.utils.LogUtil;

public class NavPlugin extends WVApiPlugin {
    /**
     * Static, so one value is shared by all instances; when non-null it takes priority over
     * mContext for the pop, title-bar and right-item actions.
     */
    public static CNWebBusinessCallback mCNWebBusinessCallback;

    static final String ACTION_NAV = "nav";
    private static final String ACTION_PUSH_WINDOW = "pushwindow";
    private static final String ACTION_POP_WINDOW = "popwindow";
    private static final String ACTION_SET_RIGHT_NAV_ITEM = "SetRightNavItem";
    static final String ACTION_SET_TITLE_BAR_VISIBILITY = "setTitleBarVisibility";

    public static final String PLUGIN_NAME = "TMSNavigatorHandler";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_PUSH_WINDOW.equalsIgnoreCase(action)) {
            NavService.pushWindow(params, callback);
            return true;
        }
        if (ACTION_POP_WINDOW.equalsIgnoreCase(action)) {
            // Pop sends no reply to the JS callback; NavService either delegates to the business
            // callback or finishes the window.
            NavService.popWindow(mContext, mCNWebBusinessCallback);
            return true;
        }
        if (ACTION_SET_RIGHT_NAV_ITEM.equalsIgnoreCase(action)) {
            setRightNavItem(params, callback, mCNWebBusinessCallback);
            return true;
        }

        if (ACTION_NAV.equalsIgnoreCase(action)) {
            NavService.nav(params, callback);
            return true;
        }

        if (ACTION_SET_TITLE_BAR_VISIBILITY.equalsIgnoreCase(action)) {
            NavService.setTitleBarVisibility(mContext, params, callback, mCNWebBusinessCallback);
            return true;
        }

        // DevicePlugin
        if (DevicePlugin.ACTION_DEVICE_DATA.equalsIgnoreCase(action)) {
            DeviceService.deviceData(mContext, callback);
            return true;
        }

        // UtilPlugin
        if (UtilPlugin.ACTION_SCAN_URL.equalsIgnoreCase(action)) {
            // scanurl opens a TMSWindvaneActivity with no url and reports success at once.
            UtilService.scanUrl();
            callback.success();
            return true;
        }

        return false;
    }


    private void setRightNavItem(String params, WVCallBackContext callback,
            CNWebBusinessCallback mCNWebBusinessCallback) {
        // Null params fail with "no param" before any parsing.
        if (params == null) {
            callback.error("no param");
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String title = jsonObject.getString("title");
            String titleColor = jsonObject.getString("titleColor");
            String icon = jsonObject.getString("icon");
            String iconUrl = jsonObject.getString("iconUrl");

            try {

                // The business callback is tried first; otherwise only a TMSWindvaneActivity host
                // shows the item, and any other context still gets success.
                if (mCNWebBusinessCallback != null) {
                    mCNWebBusinessCallback.setRightNavItem(title, titleColor, icon, iconUrl);
                } else if (mContext instanceof TMSWindvaneActivity) {
                    ((TMSWindvaneActivity) mContext).setRightNavItem(title, titleColor, icon, iconUrl);
                }
                callback.success();
            } catch (Exception e) {
                callback.error(e.getMessage());
            }
        } catch (Exception e) {
            // Reached when params can't be parsed or read as a JSON object; the inner catch
            // handles failures of the UI call itself.
            LogUtil.printErr(e);
            callback.error("error param");
        }
    }

}
