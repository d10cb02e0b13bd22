package com.milavan.sdk.user.api;

import com.litesuits.http.response.Response;

/**
 * Told about every finished TOP request with its response and duration.
 */
public interface ICNTopRequestMonitor {
    void onSuccess(ApiBaseParam request, Response response, long time);

    void onFail(ApiBaseParam request, Response response, long time);
}
