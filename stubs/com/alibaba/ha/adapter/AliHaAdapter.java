// Stand-in for Alibaba HA: keeps its settings, and on start records activity names and runs the crash service.
package com.alibaba.ha.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.ha.adapter.service.activity.ActivityNameManager;
import com.alibaba.ha.adapter.service.crash.CrashService;
import com.alibaba.ha.adapter.service.telescope.TelescopeService;
import com.alibaba.ha.adapter.service.tlog.TLogService;

import java.util.EnumSet;
import java.util.Set;

public class AliHaAdapter {

    private static final AliHaAdapter sInstance = new AliHaAdapter();

    public final CrashService crashService = new CrashService();
    public final TLogService tLogService = new TLogService();
    public final TelescopeService telescopeService = new TelescopeService();

    private final Set<Plugin> mPlugins = EnumSet.allOf(Plugin.class);
    private boolean mDebug;
    private boolean mStarted;

    public static AliHaAdapter getInstance() {
        return sInstance;
    }

    public void openDebug(boolean debug) {
        mDebug = debug;
    }

    public synchronized void removePugin(Plugin plugin) {
        mPlugins.remove(plugin);
    }

    public synchronized void start(AliHaConfig config) {
        if (mStarted || config == null) {
            return;
        }
        mStarted = true;
        Log.i("AliHa", "start " + config.appKey + " " + config.appVersion + " plugins " + mPlugins);
        Application app = config.application;
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ActivityNameManager.getInstance().addActivityName(activity.getClass().getName());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        if (mPlugins.contains(Plugin.crashreporter)) {
            crashService.start();
        }
    }
}
