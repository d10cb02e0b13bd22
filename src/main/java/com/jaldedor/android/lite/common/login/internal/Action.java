/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.jaldedor.android.lite.common.login.internal;

public interface Action<T> {

    void onGet(T t);
}
