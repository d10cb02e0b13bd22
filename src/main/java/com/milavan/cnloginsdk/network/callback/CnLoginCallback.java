/*
 * Login result callback; CnLoginHelper calls one of its methods once per login.
 */
package com.milavan.cnloginsdk.network.callback;

public interface CnLoginCallback<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
