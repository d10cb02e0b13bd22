package com.milavan.sdk.common.util;

import com.milavan.sdk.user.api.weex.CNWXResponse;

import java.util.Map;

/**
 * Turns a TOP response into the map a Weex callback receives.
 */
public class ResponseUtil {

    /**
     * The hybrid reply's map, plus "errorInfo" when set.
     */
    public static Map<String, Object> getResponseMap(CNWXResponse response) {
        Map<String, Object> map = com.milavan.one.hybrid.common.module.guoguo.CNWXResponse.getResponseMap(response);
        if (response != null && response.errorInfo != null) {
            map.put("errorInfo", response.errorInfo);
        }
        return map;
    }
}
