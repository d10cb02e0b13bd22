/*
 * Shows toast messages from a string or a string resource, long or short. Every call ends in a
 * single shared Toast, so each new message replaces the text of the one on screen.
 */
package com.milavan.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class MessageUtils {

    public static final void showToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static final void showToast(int strResId) {
        String msg = ContextUtil.getContext().getString(strResId);
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static final void shortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static final void shortToast(int strResId) {
        String msg = ContextUtil.getContext().getString(strResId);
        showToast(msg, Toast.LENGTH_SHORT);
    }
    /**
     * Created on the first show and reused afterward. That means the duration and context of the
     * first call stick, and durations passed on later calls have no effect.
     */
    private static Toast theToast;

    public static final void showToast(String msg, int duration) {

        // A null or whitespace-only message is swapped for a fixed network-error text before it is
        // shown.
        showToast(ContextUtil.getContext(), (msg == null || TextUtils.isEmpty(msg.trim())) ? "网络连接失败，请稍候再试" : msg, duration);
    }


    /**
     * Toast.makeText needs a thread with a Looper, so the first call must come from such a thread,
     * usually the main one.
     */
    public static final void showToast(final Context context, final String msg, final int duration) {
        if (theToast == null) {
            theToast = Toast.makeText(context, "", duration);
        }
        theToast.setText(msg);
        theToast.show();
    }
}
