/*
 * Holds the Application passed to init and offers static helpers that other code calls for
 * navigation, session lookup and string resources. init has to run first. It stores the
 * Application, hands it to the two task managers and starts their waiting tasks, installs the
 * widget kit's PDA check, and registers a local receiver for update broadcasts. When an update
 * broadcast carries update data, that receiver shows the update dialog on the top activity of the
 * stack. destory unregisters the receiver and does nothing if init never ran. Navigation goes
 * either through router URIs or through explicit intents to the scanner activity.
 */
package com.milavan.middleware.common;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.milavan.middleware.common.base.ZbarCameraActivity;
import com.milavan.middleware.common.config.AppConfig;
import com.milavan.middleware.common.entity.user.DistCenter;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.task.TaskBackgroundManager;
import com.milavan.middleware.common.task.TaskManager;
import com.milavan.middleware.update.UpdateManager;
import com.milavan.middleware.update.pojo.UpdateResponseData;
import com.milavan.ntms.router.RouterManager;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.wireless.sdk.database.MsgItemModel;
import com.milavan.wireless.sdk.uikit.XWidgetConfig;

public class XCommonManager {

    public static final String ACTION_LOGOUT = "com.milavan.ntms.app.common.login.out";

    public static String mLaunchChainId = null;

    /**
     * Set by init and null until then, which is why getString and destory check it before use.
     */
    private static Application mContext = null;

    private XCommonManager() {
    }

    /**
     * The order matters: mContext must be set before getContext is handed to the task managers,
     * and before registerUpdateReceiver builds a LocalBroadcastManager from it.
     */
    public static void init(Application application) {
        mContext = application;
        TaskManager.instance().setContext(getContext());
        TaskManager.instance().startWaitTask();

        TaskBackgroundManager.instance().setContext(getContext());
        TaskBackgroundManager.instance().startWaitTask();

        // The stub calls AppConfig.isThisPDA on every isPDA call, so the answer follows the
        // current config instead of a value captured at init.
        XWidgetConfig.getInstance().init(new XWidgetConfig.XWidgetStub() {
            @Override
            public boolean isPDA() {
                return AppConfig.isThisPDA();
            }
        });

        registerUpdateReceiver();
    }

    public static void destory() {
        if (mContext != null) {
            unRegisterUpdateReceiver();
        }
    }

    public static Application getContext() {
        return mContext;
    }

    /**
     * Returns null instead of throwing when called before init has stored the Application.
     */
    public static String getString(@StringRes int resId) {
        if (mContext == null) {
            return null;
        }
        return mContext.getResources().getString(resId);
    }

    /**
     * Returns null when the user has no distribution center selected.
     */
    public static String getSelectDistCenterName() {
        DistCenter distCenter =  UserManager.getSelectDistCenter();
        if (distCenter != null) {
            return distCenter.getName();
        }
        return null;
    }

    public static String getSession() {
        return UserManager.getSession();
    }


    /**
     * Builds the home router URI by adding query pairs in a fixed order, each ending in "&", so
     * the final "_finish=1" always closes the string. For example, session "abc" with
     * needCheckUpdate true gives
     * "launcher/launcher.main.activity.HomeWork?key_cnlogin_session=abc&key_need_check_update=true&_finish=1".
     * A null or empty session leaves out its pair.
     */
    public static void openAppMain(Activity activity, boolean needCheckUpdate, String session) {
        StringBuilder sb = new StringBuilder("launcher/launcher.main.activity.HomeWork?");

        if (!TextUtils.isEmpty(session)) {
            sb.append("key_cnlogin_session").append("=").append(session).append("&");
        }

        if (needCheckUpdate) {
            sb.append("key_need_check_update" + "=true&");
        }

        sb.append("_finish").append("=1");
        RouterManager.openUri(sb.toString(), activity);
    }

    /**
     * Opens no screen itself: it only broadcasts ACTION_LOGOUT through the given context, and a
     * receiver registered for that action has to handle the move to login.
     */
    public static void openAppLogin(Context context) {
        Intent intent = new Intent(ACTION_LOGOUT);
        context.sendBroadcast(intent);
    }

    /**
     * Starts the scanner with waybill verification off; the result comes back to the fragment's
     * onActivityResult under requestCode.
     */
    public static void openZpbScan(int requestCode, Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ZbarCameraActivity.class);
        intent.putExtra("key_verify_waybill", false);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the fragment overload, but the scan result goes to the activity's onActivityResult.
     */
    public static void openZpbScan(int requestCode, Activity activity) {
        Intent intent = new Intent(activity, ZbarCameraActivity.class);
        intent.putExtra("key_verify_waybill", false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The keyword is appended to the URI text unchanged.
     */
    public static void openZpbTrack(String keyword, Fragment fragment) {
        RouterManager.openUri("zpb/activity.WaybillTrack?keyword=" + keyword, fragment);
    }

    public static void openZpbTrack(String keyword, Context context) {
        RouterManager.openUri("zpb/activity.WaybillTrack?keyword=" + keyword, context);
    }

    /**
     * The cache database name is passed to the search screen as the cacheDbName query value,
     * unchanged.
     */
    public static void openZpbSearch(String cacheDbName, Fragment fragment) {
        RouterManager.openUri("zpb/activity.Search?cacheDbName=" + cacheDbName, fragment);
    }

    public static void openZpbSearch(String cacheDbName, Context context) {
        RouterManager.openUri("zpb/activity.Search?cacheDbName=" + cacheDbName, context);
    }

    private static final String TYPE_INTERCEPT = "intercept";
    /**
     * True only when the message type equals "intercept"; a null message or an empty type gives
     * false.
     */
    public static boolean isIntercept(MsgItemModel msgItemModel) {
        if (msgItemModel == null) {
            return false;
        }

        if (TextUtils.isEmpty(msgItemModel.type)) {
            return false;
        }

        return TYPE_INTERCEPT.equals(msgItemModel.type);
    }

    /**
     * Registers with the local broadcast manager only, so system-wide broadcasts with this action
     * never reach the receiver; onReceive checks the same action string again.
     */
    private static void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter("com.milavan.middleware.update.UpdateManager.ACTION_UPDATE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mUpdateReceiver, filter);
    }

    private static void unRegisterUpdateReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mUpdateReceiver);
    }

    /**
     * Shows the dialog only when the extra is an UpdateResponseData and ActivityStack has a top
     * activity; otherwise the broadcast is dropped. A missing force flag counts as false.
     */
    private static BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.milavan.middleware.update.UpdateManager.ACTION_UPDATE".equals(action)) {
                Parcelable data = intent.getParcelableExtra("key_update_data");
                if (data instanceof UpdateResponseData) {
                    UpdateResponseData responseData = (UpdateResponseData) data;
                    boolean isForceUpdate = intent.getBooleanExtra("key_is_force", false);

                    UmbraActivity activity = ActivityStack.getTopActivity();
                    if (activity != null) {
                        UpdateManager.showDialog(activity, responseData, isForceUpdate);
                    }
                }
            }
        }
    };
}
