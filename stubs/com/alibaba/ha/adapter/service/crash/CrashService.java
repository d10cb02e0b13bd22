// Stand-in for Alibaba HA: catches uncaught Java exceptions once started, asks the listeners for extra
// data, logs the crash record and hands the exception on to the handler that was installed before.
package com.alibaba.ha.adapter.service.crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashService implements Thread.UncaughtExceptionHandler {

    private final List<JavaCrashListener> mListeners = new ArrayList<>();
    private Thread.UncaughtExceptionHandler mPrevious;
    private boolean mStarted;

    public synchronized void addJavaCrashListener(JavaCrashListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public synchronized void start() {
        if (!mStarted) {
            mStarted = true;
            mPrevious = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        List<JavaCrashListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        Map<String, Object> record = new HashMap<>();
        for (JavaCrashListener listener : listeners) {
            try {
                Map<String, Object> extra = listener.onCrashCaught(thread, throwable);
                if (extra != null) {
                    record.putAll(extra);
                }
            } catch (Throwable ignored) {
            }
        }
        Log.e("AliHaCrash", "crash " + throwable + " " + record);
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
