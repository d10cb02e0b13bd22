package com.milavan.sdk.user.api.weex;

import java.util.Map;

/**
 * A TOP call asked for by a Weex page: the method (api) and its parameters.
 */
public class CNWXRequest {
    public String api;
    public Map<String, String> data;

    @Override
    public String toString() {
        return "CNWXRequest{api='" + api + "', data=" + data + "}";
    }
}
