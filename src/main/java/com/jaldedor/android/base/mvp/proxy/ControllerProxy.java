/*
 * Holds a view and a factory. getController builds the controller on its first call, attaches the
 * view and caches the controller. When added as an observer to the screen's lifecycle, onDestroy
 * runs at ON_DESTROY and detaches the view.
 */
package com.jaldedor.android.base.mvp.proxy;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.mvp.factory.ControllerFactory;

/**
 * Creates the screen's controller on first use with the view attached, and detaches the view when
 * the screen is destroyed.
 */
public class ControllerProxy<V extends MvpView, C extends BaseController<V>> implements LifecycleObserver {

    private final V mView;
    private final ControllerFactory<V, C> mFactory;
    private C mController;

    public ControllerProxy(V view, ControllerFactory<V, C> factory) {
        mView = view;
        mFactory = factory;
    }

    public C getController() {
        // A null factory, or a null controller from the factory, leaves mController null, so each
        // later call tries the factory again.
        if (mController == null && mFactory != null) {
            mController = mFactory.createController();
            if (mController != null) {
                mController.attachView(mView);
            }
        }
        return mController;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mController != null) {
            // The controller stays cached after detaching, so getController after destroy returns
            // it with no view attached.
            mController.detachView();
        }
    }
}
