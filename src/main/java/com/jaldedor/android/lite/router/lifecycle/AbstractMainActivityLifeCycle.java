/*
 * Base for observers tied to a FragmentActivity. MainActivityLifecycleManager calls init(activity)
 * and then registers the instance as a LifecycleObserver. From then on, the annotated methods run
 * on the matching lifecycle events and, by default, log the subclass name.
 */
package com.jaldedor.android.lite.router.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IProvider;

public abstract class AbstractMainActivityLifeCycle implements IProvider, LifecycleObserver {

    /**
     * Null until init(FragmentActivity) runs; the manager sets it just before adding the observer
     * to the activity's lifecycle, so the event methods can rely on it.
     */
    protected FragmentActivity mActivity;

    public void init(@NonNull FragmentActivity activity) {
        this.mActivity = activity;
    }

    @NonNull
    public FragmentActivity getActivity() {
        return mActivity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Log.d(MainActivityLifecycleManager.TAG, this.getClass().getSimpleName() + " onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d(MainActivityLifecycleManager.TAG, this.getClass().getSimpleName() + " onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d(MainActivityLifecycleManager.TAG, this.getClass().getSimpleName() + " onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d(MainActivityLifecycleManager.TAG, this.getClass().getSimpleName() + " onStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d(MainActivityLifecycleManager.TAG, this.getClass().getSimpleName() + " onDestroy");
    }

    /**
     * Final no-op override of the provider init, so the context-based callback can't be used; the
     * overloaded init(FragmentActivity) is the one the manager calls.
     */
    @Override
    public final void init(Context context) {

    }
}
