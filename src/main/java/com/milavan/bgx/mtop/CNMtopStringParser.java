package com.milavan.bgx.mtop;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands the response body as a string to the listener. With cache on, the last successful body
 * of each api is kept and given back when a later call of that api fails in the network.
 */
class CNMtopStringParser implements IMtopResultParser {
    private static final Map<String, String> CACHE = new HashMap<>();

    private final ICNNetWorkResultListener<String> listener;
    private final boolean cache;
    private final String api;

    CNMtopStringParser(ICNNetWorkResultListener<String> listener, boolean cache, String api) {
        this.listener = listener;
        this.cache = cache;
        this.api = api;
    }

    @Override
    public void onMtopResponse(CNMtopResult result) {
        if (listener == null) {
            return;
        }
        if (result.isSuccess()) {
            String body = result.getResponseData() == null ? "" : new String(result.getResponseData(), StandardCharsets.UTF_8);
            if (cache) {
                synchronized (CACHE) {
                    CACHE.put(api, body);
                }
            }
            listener.onSuccess(body);
            return;
        }
        if (cache && "network".equals(result.getErrorDomain())) {
            String cached;
            synchronized (CACHE) {
                cached = CACHE.get(api);
            }
            if (cached != null) {
                listener.onSuccess(cached);
                return;
            }
        }
        listener.onFail(api, result.getErrorCode(), result.getErrorMsg());
    }
}
