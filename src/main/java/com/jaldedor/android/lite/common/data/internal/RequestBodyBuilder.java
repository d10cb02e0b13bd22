/*
 * Turns a parameter map into an OkHttp request body or a GET URL. createRequestBody picks the form
 * selected by the integer method constants.
 */
package com.jaldedor.android.lite.common.data.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyBuilder {

    public static final int METHOD_GET = 1;

    public static final int METHOD_POST = 2;

    public static final int METHOD_POST_JSON = 3;

    /**
     * GET and any unrecognised constant return null. METHOD_POST_JSON uses the RequestBody.create
     * inherited by FormBody, so the result is a plain JSON body, not form-encoded.
     * HttpHeaderInterceptor later parses that body as JSON for signing.
     */
    public static RequestBody createRequestBody(@HttpMethod int method, Map<String, Object> params) {
        RequestBody requestBody = null;
        switch (method) {
            case METHOD_GET:
                break;
            case METHOD_POST:
                requestBody = getRequestBody(params);
                break;
            case METHOD_POST_JSON:
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                String json = JSON.toJSONString(params);
                requestBody = FormBody.create(mediaType, json);
                break;
        }
        return requestBody;
    }

    /**
     * A null map gives an empty form, and null values become empty strings.
     */
    public static RequestBody getRequestBody(Map<String, Object> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params == null) {
            return formBuilder.build();
        }
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            Object value = next.getValue();
            String valueStr = "";
            if (value != null) {
                valueStr = value.toString();
            }
            formBuilder.add(next.getKey(), valueStr);
        }
        return formBuilder.build();
    }

    /**
     * Adds "&" if the URL already contains "?", otherwise "?": "a?x=1" with {y=2} gives
     * "a?x=1&y=2". An empty or null map leaves the URL unchanged.
     */
    public static String buildGetHttpUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        String paramsStr = convertParams(params);
        if (!TextUtils.isEmpty(paramsStr)) {
            if (sb.toString().contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append(paramsStr);
        }
        return sb.toString();
    }

    /**
     * Keys and values are escaped with Uri.encode in the map's iteration order. String.valueOf
     * turns a null value into the text "null", unlike getRequestBody.
     */
    private static String convertParams(Map<String, Object> params) {
        String paramStr = "";
        if (params != null) {
            boolean isFirst = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    paramStr += "&";
                }
                paramStr += Uri.encode(entry.getKey()) + "=" + Uri.encode(String.valueOf(entry.getValue()));
            }
        }
        return paramStr;
    }
}
