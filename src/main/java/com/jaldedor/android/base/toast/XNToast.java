package com.jaldedor.android.base.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * App-wide toast. In REPLACEABLE mode a new message cancels the one still showing; in QUEUE mode
 * messages are shown one after another. Calls from any thread are posted to the main thread.
 */
public class XNToast {

    public enum Mode {
        REPLACEABLE,
        QUEUE
    }

    private static Context sContext;
    private static Mode sMode = Mode.REPLACEABLE;
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, Mode mode) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sMode = mode;
    }

    public static void show(final String msg) {
        if (sContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        if (sMode == Mode.REPLACEABLE && sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
