package com.milavan.umbra.common.bridge.listener;

import com.milavan.umbra.common.bridge.pool.AsynEventException;

/**
 * Receiver of the results of an asynchronous event. A listener registered with UmbraManager is
 * known under its key.
 */
public interface IUmbraListener<A, B> {

    String getUmbraKey();

    void beforeHandlerMessage(A sender, int what);

    void onHandlerResult(A sender, int what, B result);

    void onError(A sender, int what, String msg, AsynEventException exception);

    void onLoading(A sender, int what);
}
