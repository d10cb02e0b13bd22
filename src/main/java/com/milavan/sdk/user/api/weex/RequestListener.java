package com.milavan.sdk.user.api.weex;

/**
 * Receives the answer to a CNWXRequest.
 */
public interface RequestListener {
    void onResponse(CNWXResponse response);
}
