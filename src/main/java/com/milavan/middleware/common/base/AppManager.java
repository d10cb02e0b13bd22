/*
 * Tracks the activity in front with one process-wide instance. Lifecycle callbacks registered by
 * init update a weak reference that getCurrentActivityIfExist reads. Until init has run, the
 * reference stays null and the getter returns null.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the activity in front, from the application's activity lifecycle callbacks.
 */
public class AppManager {

    /**
     * Built eagerly, so getInstance needs no locking.
     */
    private static final AppManager INSTANCE = new AppManager();

    private Application mApplication;
    /**
     * Weak, so holding the current activity does not keep it from being collected after it is
     * gone.
     */
    private WeakReference<Activity> mCurrentActivity;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the lifecycle callbacks once per application.
     */
    public synchronized void init(Application application) {
        // A null application is ignored, and repeating the same application returns early, so its
        // callbacks are registered once.
        if (application == null || application == mApplication) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Created and resumed both take the front place, so the last of either event wins.
                mCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = new WeakReference<>(activity);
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
                // Clears only when the destroyed activity is the tracked one; destroying an
                // activity further back leaves the front one in place.
                if (mCurrentActivity != null && mCurrentActivity.get() == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    /**
     * The activity created or resumed last that is not destroyed and not finishing, or null.
     */
    public Activity getCurrentActivityIfExist() {
        Activity activity = mCurrentActivity == null ? null : mCurrentActivity.get();
        // A finishing activity already counts as gone, before onActivityDestroyed has cleared it.
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
