package com.milavan.wireless.task;

/**
 * Receives one value when it is ready.
 */
public interface Action<T> {

    void call(T value);
}
