package com.jaldedor.android.base.mvp;

/**
 * Controller of a view; the view is attached while its screen lives.
 */
public class BaseController<V extends MvpView> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
