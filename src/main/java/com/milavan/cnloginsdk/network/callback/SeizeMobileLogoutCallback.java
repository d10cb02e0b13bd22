/*
 * Callback with one no-argument method, onLogout.
 */
package com.milavan.cnloginsdk.network.callback;

public interface SeizeMobileLogoutCallback {

    void onLogout();
}
