package com.milavan.one.hybrid.common.module.guoguo;

import java.util.HashMap;
import java.util.Map;

/**
 * The reply a hybrid module hands to script: success plus data, or the error fields that are set.
 */
public class CNWXResponse {
    public boolean success;
    public Object data;
    public String error;
    public String errorCode;
    public String code;
    public String message;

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
        return map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
