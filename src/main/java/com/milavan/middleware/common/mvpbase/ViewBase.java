/*
 * Inflates a subclass's layout in the constructor and then calls initView. Because this happens
 * during superclass construction, initView runs before the subclass's own field initializers.
 */
package com.milavan.middleware.common.mvpbase;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewBase {

    protected View mRootView;

    public ViewBase(LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        // With a non-null container, attaching makes inflate return the container, so mRootView
        // and findViewById then cover the whole container.
        this(layoutInflater, container, true);
    }

    public ViewBase(LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        mRootView = layoutInflater.inflate(getLayoutID(), container, attachToRoot);
        initView();
    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected final View findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public View getRootView() {
        return mRootView;
    }


}
