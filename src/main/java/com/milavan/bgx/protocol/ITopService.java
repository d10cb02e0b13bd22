package com.milavan.bgx.protocol;

import com.milavan.bgx.bgxcommon.BgxConfig;
import com.milavan.sdk.top.HttpEngine;
import com.milavan.sdk.top.model.ApiParam;

/**
 * The TOP request service: configured once, then hands out its engine and sends requests.
 */
public interface ITopService {
    void init(BgxConfig config);

    HttpEngine getHttpEngin();

    <T> void sendAsync(ApiParam<T> param, Action<T> callback);
}
