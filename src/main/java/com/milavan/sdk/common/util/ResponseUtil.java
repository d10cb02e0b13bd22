package com.milavan.sdk.common.util;

import com.milavan.sdk.user.api.weex.CNWXResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a TOP response into the map a Weex callback receives.
 */
public class ResponseUtil {

    /**
     * "success" is always present; the other keys only when set.
     */
    public static Map<String, Object> getResponseMap(CNWXResponse response) {
        Map<String, Object> map = new HashMap<>();
        if (response == null) {
            map.put("success", false);
            return map;
        }
        map.put("success", response.success);
        putIfSet(map, "data", response.data);
        putIfSet(map, "error", response.error);
        putIfSet(map, "errorCode", response.errorCode);
        putIfSet(map, "code", response.code);
        putIfSet(map, "message", response.message);
        putIfSet(map, "errorInfo", response.errorInfo);
        return map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
