package com.milavan.bgx.protocol;

/**
 * Result of an asynchronous call: the data, or an error code and message.
 */
public interface Action<T> {
    void onAction(T data);

    void onFail(String code, String msg);
}
