package com.milavan.bgx.accsmodule.api;

/**
 * Receives every push message; an exception is logged and does not stop the other listeners.
 */
public interface IACCSListener {
    void onData(BgxPushData bgxPushData) throws Exception;
}
