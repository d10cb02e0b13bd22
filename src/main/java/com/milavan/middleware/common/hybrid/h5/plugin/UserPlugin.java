/*
 * WindVane bridge plugin that gives H5 pages the user's data, login data and session id through
 * UserService. It also accepts nav, the deprecated popback and ShowWayBillTrack, reusing names
 * declared in NavPlugin and UtilPlugin. Actions are tested case-insensitively in order, the first
 * match returns true, and any other action returns false.
 */
package com.milavan.middleware.common.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.middleware.common.hybrid.h5.CNWebBusinessCallback;
import com.milavan.middleware.common.hybrid.h5.service.NavService;
import com.milavan.middleware.common.hybrid.h5.service.UserService;
import com.milavan.middleware.common.hybrid.h5.service.UtilService;

public class UserPlugin extends WVApiPlugin {

    /**
     * Static and shared by all instances; popback hands it to NavService, which prefers it over
     * finishing the host activity.
     */
    public static CNWebBusinessCallback mCNWebBusinessCallback;

    public UserPlugin(){}

    /**
     * This action and getcnloginsid are package-private so that UtilPlugin can accept them too.
     */
    static final String ACTION_GET_USER_DATA = "GetUserData";

    private static final String ACTION_LOGIN_DATA = "LoginData";

    static final String ACTION_GET_CN_LOGIN_SID = "getcnloginsid";

    @Deprecated
    private static final String ACTION_POP_BACK = "popback";

    public static final String PLUGIN_NAME = "TMSUserBridge";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        if (ACTION_GET_USER_DATA.equalsIgnoreCase(action)) {
            UserService.getUserData(callback);
            return true;
        }
        if (ACTION_LOGIN_DATA.equalsIgnoreCase(action)) {
            UserService.getLoginData(callback);
            return true;
        }
        if (ACTION_GET_CN_LOGIN_SID.equalsIgnoreCase(action)) {
            UserService.getCNLoginSid(callback);
            return true;
        }

        // NavPlugin
        if (NavPlugin.ACTION_NAV.equalsIgnoreCase(action)) {
            NavService.nav(params, callback);
            return true;
        }


        if (ACTION_POP_BACK.equalsIgnoreCase(action)) {
            NavService.popWindow(mContext, mCNWebBusinessCallback);
            return true;
        }

        // UtilPlugin
        if (UtilPlugin.ACTION_SHOW_WAY_BILL_TRACK.equalsIgnoreCase(action)) {
            UtilService.showWayBillTrack(params, callback);
            return true;
        }
        return false;
    }
}
