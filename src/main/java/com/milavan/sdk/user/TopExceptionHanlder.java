/*
 * The base handler calls toMessage and then onHandled. This subclass picks the text by exception
 * type and posts a short toast only when it was built with toast true, a non-null context and the
 * message is not empty.
 */
package com.milavan.sdk.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.litesuits.http.exception.HttpException;
import com.milavan.sdk.top.ExceptionHandler;
import com.milavan.sdk.top.TopException;

/**
 * Message of a TOP request error: the TOP sub message (or message), a network hint, or a generic
 * retry hint; shown as a toast when asked to.
 */
public class TopExceptionHanlder extends ExceptionHandler {

    private final Context context;
    private final boolean toast;

    public TopExceptionHanlder(Context context, boolean toast) {
        this.context = context;
        this.toast = toast;
    }

    @Override
    protected String toMessage(Throwable throwable) {
        if (throwable instanceof TopException) {
            TopException.TopError error = ((TopException) throwable).topError;
            // An empty sub_msg falls back to msg as well as a null one, unlike TopException's own
            // message, which uses an empty sub_msg as it is.
            return TextUtils.isEmpty(error.sub_msg) ? error.msg : error.sub_msg;
        }
        if (throwable instanceof HttpException) {
            return "网络异常，请检查网络后重试";
        }
        return "操作失败,稍后重试";
    }

    @Override
    protected void onHandled(final String msg) {
        if (!toast || context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the main looper lets handleException be called from any thread, because a
        // Toast needs a thread with a looper to show.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
