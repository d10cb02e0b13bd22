/*
 * Lifecycle contract for a view bound to a presenter of type P.
 */
package com.milavan.middleware.common.mvpbase;

public interface MVPView <P> {

    void onViewCreated();

    void onViewDestroyed();

    void setPresenter(P mPresenter);

}
