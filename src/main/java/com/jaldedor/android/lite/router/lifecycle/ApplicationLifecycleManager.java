/*
 * Drives application-wide lifecycle hooks. The constructor publishes the Application to
 * AbstractApplicationLifecycle and fetches the observer list once. Each perform method then
 * forwards one event to every observer, in list order.
 */
package com.jaldedor.android.lite.router.lifecycle;

import android.app.Application;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.util.LogUtils;

import java.util.List;

public class ApplicationLifecycleManager {
    
    static final String TAG = "ApplicationLifecycleManager";
    
    private List<AbstractApplicationLifecycle> mApplicationLifecycleList;
    
    public ApplicationLifecycleManager(@NonNull Application application) {
        // Assigned before the observers are fetched, so any of them can read getApplication() from
        // the moment it is created.
        AbstractApplicationLifecycle.application = application;
        mApplicationLifecycleList = LifecycleConstant.getApplicationLifecycleObserverList();
    }
    
    public void performOnCreate() {
        for (AbstractApplicationLifecycle applicationLifecycle : mApplicationLifecycleList) {
            // Wall-clock milliseconds: a start of 1000 and an end of 1042 logs cost = 42, and a
            // hook that finishes within one millisecond logs 0.
            long startTime = System.currentTimeMillis();
            applicationLifecycle.onCreate();
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            LogUtils.d("XN_Performance", "-----------------" + applicationLifecycle.getClass().getSimpleName() + " onCreate cost = " + cost);
        }
    }
    
    public void performOnCreateEnd() {
        for (AbstractApplicationLifecycle applicationLifecycle : mApplicationLifecycleList) {
            applicationLifecycle.onCreateEnd();
        }
    }
    
    public void performOnTerminate() {
        for (AbstractApplicationLifecycle applicationLifecycle : mApplicationLifecycleList) {
            applicationLifecycle.onTerminate();
        }
    }
}
