package com.milavan.sdk.user.api.weex;

import com.milavan.sdk.user.api.ApiBaseParam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A CNWXRequest as a TOP request: its api is the method, its data the parameters; the data's
 * "bizSessionType" and "simplify" also go to the extra map the TOP base classes read.
 */
public class CNWXRequestParam extends ApiBaseParam<String> {
    private static final String[] EXTRA_KEYS = {"bizSessionType", "simplify"};

    private final CNWXRequest request;

    public CNWXRequestParam(CNWXRequest request) {
        this.request = request;
        if (request.data != null) {
            for (String key : EXTRA_KEYS) {
                if (request.data.containsKey(key)) {
                    getExtraMap().put(key, request.data.get(key));
                }
            }
        }
    }

    @Override
    public String methodName() {
        return request == null ? "" : request.api;
    }

    @Override
    public LinkedHashMap<String, String> getModelParams() throws IllegalAccessException {
        LinkedHashMap<String, String> params = super.getModelParams();
        if (request.data != null) {
            for (Map.Entry<String, String> entry : request.data.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }
}
