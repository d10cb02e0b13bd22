/*
 * Turns the string a page passes into a CNWXRequest. When the input is null, cannot be
 * URL-decoded, or parses to no object, it returns an empty request with api and data left null
 * instead of failing.
 */
package com.milavan.sdk.common.weex.jump;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.sdk.user.api.weex.CNWXRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the request a page hands to the "top" module: JSON (raw or URL-encoded)
 * {api, data:{...}}. Values of data that are not strings are kept as JSON text.
 */
public class WXUrlParser {

    public static CNWXRequest parseRequestParam(String param) {
        CNWXRequest request = new CNWXRequest();
        if (param == null) {
            return request;
        }
        // After trimming, text that does not start with "{" is taken as URL-encoded, so "%7B..."
        // decodes to "{...". A bad escape throws IllegalArgumentException and yields the empty
        // request.
        String json = param.trim();
        if (!json.startsWith("{")) {
            try {
                json = URLDecoder.decode(json, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return request;
            }
        }
        JSONObject object = JSON.parseObject(json);
        if (object == null) {
            return request;
        }
        request.api = object.getString("api");
        JSONObject data = object.getJSONObject("data");
        if (data != null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                // A nested value such as {"page":1} or the number 5 is stored as its JSON text,
                // "{"page":1}" or "5". A null value keeps its key with null in the map.
                map.put(entry.getKey(), value == null ? null
                        : value instanceof String ? (String) value : JSON.toJSONString(value));
            }
            request.data = map;
        }
        return request;
    }
}
