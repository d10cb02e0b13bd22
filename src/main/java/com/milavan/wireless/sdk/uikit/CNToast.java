/*
 * Static helpers that build and show a Toast and return it, or return null when the Context is
 * null. The plain variants use Toast.makeText; showObvious and showTwoLineDark inflate custom
 * layouts and set their text and placement. Only the CharSequence form of showLong checks the
 * thread and posts to the main looper when called elsewhere; every other method calls show on the
 * calling thread.
 */
package com.milavan.wireless.sdk.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class CNToast {

    public static Toast showShort(Context context, CharSequence text) {
        if (context == null) {
            return null;
        }
        Toast toast =Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast showShort(Context context, @StringRes int stringId) {
        if (context == null) {
            return null;
        }
        Toast toast =Toast.makeText(context, stringId, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast showLong(Context context, CharSequence text) {
        if (context == null) {
            return null;
        }
        final Toast toast =Toast.makeText(context, text, Toast.LENGTH_LONG);
        // myLooper is null on a thread with no looper, so equals is false there and the toast is
        // posted. The toast itself was already built on the calling thread.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            toast.show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
        // When posted, the toast is returned before it is shown, so a cancel right away can run
        // before show.
        return toast;
    }

    public static Toast showLong(Context context, @StringRes int stringId) {
        if (context == null) {
            return null;
        }
        Toast toast =Toast.makeText(context, stringId, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    /**
     * @param context
     * @param text
     * @param duration 值为Toast.LENGTH_LONG,Toast.LENGTH_SHORT
     * @return
     */
    public static Toast show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return null;
        }
        // duration goes to makeText unchecked.
        Toast toast =Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }

    public static Toast showObvious(Context context, @DrawableRes int iconId, @StringRes int textId) {
        // context is checked here, because it is used to resolve textId before the
        // delegate's null check.
        if (context == null) {
            return null;
        }
        // Delegates to the CharSequence overload, which centers the toast and adds the icon.
        return showObvious(context, iconId, context.getText(textId));
    }

    /**
     * 显示特殊Toast，特殊指显示在屏幕中央，并带有icon
     * @param context
     * @param iconId
     * @param text
     * @return
     */
    public static Toast showObvious(Context context, @DrawableRes int iconId, CharSequence text) {

        if (context == null) {
            return null;
        }
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setView below hands the view to the Toast.
        View view = li.inflate(R.layout.layout_obvious_toast, null);
        TextView hintText = view.findViewById(R.id.tv_hint);
        hintText.setText(text);
        ImageView icon = view.findViewById(R.id.iv_icon);
        icon.setImageResource(iconId);
        Toast toast = new Toast(context);
        toast.setView(view);
        // Centered with zero offsets, and always short, whatever the text length.
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /**
     *
     * @param context
     * @param textLine1
     * @param textLine2
     * @param gravity {@link Gravity#CENTER,Gravity#CENTER_HORIZONTAL}等
     * @param duration {@link Toast#LENGTH_LONG,Toast.LENGTH_SHORT}
     * @return
     */
    public static Toast showTwoLineDark(Context context, String textLine1, String textLine2, int gravity, int duration) {
        if (context == null) {
            return null;
        }

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same pattern as showObvious, but gravity and duration come from the caller unchecked,
        // with zero offsets.
        View view = li.inflate(R.layout.layout_toast_two_line_dark, null);
        TextView tvLine1 = view.findViewById(R.id.tv_line1);
        tvLine1.setText(textLine1);
        TextView tvLine2 = view.findViewById(R.id.tv_line2);
        tvLine2.setText(textLine2);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity,0,0);
        toast.setDuration(duration);
        toast.show();
        return toast;
    }
}
