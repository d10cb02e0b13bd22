/*
 * Shows and hides one app-wide loading dialog kept in a static field. The shorter showLoading
 * overloads fill in defaults (text resource 0, flag true) and all end in the four-argument form.
 * That form builds a new dialog when the cached one belongs to a different activity, updates its
 * settings and then shows it. dismissLoading hides whichever dialog is cached but leaves the field
 * set.
 */
package com.jaldedor.android.lite.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.StringRes;

import com.jaldedor.android.lite.common.widget.LoadingDialog;

/**
 * <pre>
 *     desc   : 对话框工具类
 * </pre>
 */

public class DialogueUtil {

    /**
     * One dialog is shared by all callers. It is created again when a different activity asks
     * for it.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * 显示对话框
     *
     * @param activity            activity对象
     * @param cancelByTouchOutSide 点击边界是否关闭
     */
    public static void showLoading(Activity activity, boolean cancelByTouchOutSide) {
        showLoading(activity, 0, cancelByTouchOutSide);
    }

    public static void showLoading(Activity activity) {
        showLoading(activity, 0);
    }

    public static void showLoading(Activity activity, @StringRes int format) {
        showLoading(activity, format, true);
    }

    public static void showLoading(Activity activity, @StringRes int format,
                                   boolean cancelByTouchOutSide) {
        // Non-Activity contexts, activities with no window and finishing activities are ignored,
        // so nothing is shown on a window that is going away.
        if (!isActivityAlive(activity)) return;
        if (mLoadingDialog == null || !isOwnedBy(mLoadingDialog, activity)) {
            mLoadingDialog = new LoadingDialog(activity);
        }
        mLoadingDialog.setCancelable(cancelByTouchOutSide);
        mLoadingDialog.setLoadingText(format);
        // The settings are applied even when the dialog is already visible; show() is called only
        // if it is hidden.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public static void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private static boolean isOwnedBy(LoadingDialog dialog, Activity activity) {
        Context context = dialog.getContext();
        // The dialog's context may be a wrapper around the activity, such as a themed context.
        // Wrapper layers are peeled off until the activity itself, or a context that is not a
        // wrapper, is reached.
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    private static boolean isActivityAlive(Context context) {
        boolean flag = context instanceof Activity;
        // True only for an Activity that has a window and is not finishing.
        if (flag && ((Activity) context).getWindow() != null &&
                ((Activity) context).isFinishing() == false) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
