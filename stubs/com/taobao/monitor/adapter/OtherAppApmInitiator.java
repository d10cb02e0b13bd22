// Stand-in for Taobao APM: records the launch type and page stays through activity callbacks and
// reports foreground/background switches to ApmManager's listeners (2 to foreground, 1 to background).
package com.taobao.monitor.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.taobao.application.common.ApmManager;
import com.taobao.monitor.impl.processor.launcher.PageList;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {

    private static boolean sInited;

    public void init(Application application, HashMap params) {
        synchronized (OtherAppApmInitiator.class) {
            if (sInited || application == null) {
                return;
            }
            sInited = true;
        }
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                ApmManager.putValue(String.valueOf(e.getKey()), e.getValue());
            }
        }
        ApmManager.putValue("launchType", "COLD");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int mStarted;
            private boolean mWasBackground;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (mStarted++ == 0 && mWasBackground) {
                    ApmManager.putValue("launchType", "HOT");
                    ApmManager.notifyEvent(2);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String name = activity.getClass().getName();
                if (!PageList.isBlackPage(name)) {
                    ApmManager.putValue("lastPage", name);
                    ApmManager.putValue("lastPageTime", System.currentTimeMillis());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--mStarted == 0) {
                    mWasBackground = true;
                    ApmManager.notifyEvent(1);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        Log.i("APM", "init " + params);
    }
}
