package com.milavan.wireless.cache.loader.base;

/**
 * Receives loaded content; returns true when it took the content.
 */
public interface Action<T> {
    boolean action(T data);
}
