package com.milavan.wireless.cdss;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data sync: a push on the keep-alive channel (or coming to the foreground) makes it pull
 * the changes over the rpc channel; each step is reported to the monitor listener.
 */
public class CDSS {
    private static final String TAG = "CDSS";
    private static volatile boolean debug;
    private static volatile MonitorListener monitorListener;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void openDebugMode() {
        debug = true;
    }

    public static void setMonitorListener(MonitorListener listener) {
        monitorListener = listener;
    }

    /** A push arrived on the keep-alive channel. */
    public static void onPush(String topic, String payload) {
        if (debug) {
            Log.d(TAG, "push " + topic + ": " + payload);
        }
        report("push", null, null);
        sync();
    }

    /** Pulls the changes over the rpc channel in the background, when one is set and a user is bound. */
    static void sync() {
        final DoradoBuilder.RpcChannel rpc = DoradoBuilder.getInstance().getRpcAliveChannel();
        if (rpc == null || CDSSContext.getUserId() == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    error = rpc.pull(CDSSContext.syncParams());
                } catch (RuntimeException e) {
                    error = e.toString();
                }
                if (error == null) {
                    report("sync", null, null);
                } else {
                    report("sync", "SYNC_FAILED", error);
                }
            }
        });
    }

    private static void report(String point, String code, String message) {
        MonitorListener listener = monitorListener;
        if (listener == null) {
            return;
        }
        if (code == null) {
            listener.onSuccess(point);
        } else {
            listener.onFailed(point, code, message);
        }
    }
}
