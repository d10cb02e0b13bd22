package com.milavan.bgx.protocol;

/**
 * Result of an asynchronous call: onAction with the value, or onFail with a code and message.
 */
public interface Action<T> {
    void onAction(T t);

    void onFail(String errorCode, String errorMsg);
}
