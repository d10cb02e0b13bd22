/*
 * Lifecycle contract a presenter follows for a view of type V.
 */
package com.milavan.middleware.common.mvpbase;

public interface MVPPresenter<V> {

    void onViewAttach(V view);

    void onViewDetach();

    void onStartPresenter();

    void destroyPresenter();

    void onRestore();

    void onSave();

}
