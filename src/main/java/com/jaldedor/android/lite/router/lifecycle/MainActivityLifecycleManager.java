/*
 * Attaches each resolved activity observer to the given activity: every observer gets
 * init(activity) first and is then added to the activity's Lifecycle, while a null activity is
 * ignored without error.
 */
package com.jaldedor.android.lite.router.lifecycle;

import android.support.v4.app.FragmentActivity;

import java.util.List;

public class MainActivityLifecycleManager {

    static final String TAG = "MainActivityLifecycleManager";

    public static void init(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        List<AbstractMainActivityLifeCycle> observerList = LifecycleConstant.getMainActivityLifecycleObserveList();
        for (AbstractMainActivityLifeCycle mainActivityLifecycle : observerList) {
            mainActivityLifecycle.init(activity);
            activity.getLifecycle().addObserver(mainActivityLifecycle);
        }
    }
}
