package com.milavan.sdk.top.model;

/**
 * The parsed result of a TOP call.
 */
public class TopDataWrap<T> {
    public T data;

    public TopDataWrap(T data) {
        this.data = data;
    }
}
