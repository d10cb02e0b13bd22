/*
 * Assembles a JSON record of one HTTP exchange: request headers, method, parsed body parameters,
 * the given response and a round-trip time. It writes the record to the local log under the tag
 * XN_Network and passes it to HttpSLSHelper keyed by the request URL. Failures in parameter
 * parsing and timing are swallowed, so a record is still produced from whatever could be read.
 */
package com.jaldedor.android.lite.common.data.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestMonitor {

    public static void httpRequestInfo(RequestInfo requestInfo, JSONObject response) {
        JSONObject wrapResponse = new JSONObject();
        try {
            JSONObject reqNode = new JSONObject();
            JSONObject headerNode = new JSONObject();
            Headers headerArray = requestInfo.headers();
            if (headerArray != null) {
                // Headers.get returns the last value for a repeated name, so only one value per
                // header is kept.
                for (String name : headerArray.names()) {
                    if (!TextUtils.isEmpty(name)) {
                        headerNode.put(name, headerArray.get(name));
                    }
                }
            }
            reqNode.put("header", headerNode);
            reqNode.put("method", requestInfo.method());

            JSONObject paramNode = new JSONObject();
            // A parse failure leaves the body node empty without dropping the rest of the record.
            try {
                Map<String, Object> paramMap = getRequestParamsMap(requestInfo);
                if (paramMap != null) {
                    for (Map.Entry<String, Object> pair : paramMap.entrySet()) {
                        paramNode.put(pair.getKey(), pair.getValue());
                    }
                }
            } catch (Exception ignored) {

            }
            reqNode.put("body", paramNode);
            wrapResponse.put("request", reqNode);
            wrapResponse.put("response", response);

            long rt = 0;
            // rt expects a timestamp header in epoch milliseconds; for example, a header of 1000
            // with the clock at 1250 gives rt 250. A missing or non-numeric header keeps rt at 0.
            String timestampString = requestInfo.header("timestamp");
            if (timestampString != null) {
                try {
                    rt = System.currentTimeMillis() - Long.parseLong(timestampString);
                } catch (Exception ignored) {
                }
            }
            wrapResponse.put("rt", rt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XNLog.i("XN_Network", wrapResponse.toString());
        HttpSLSHelper.uploadAPIResponseEvent(requestInfo.url(), wrapResponse);
    }

    /**
     * GET reads the encoded query string. POST reads form fields or, for any other body, parses
     * the body as JSON. Other methods yield an empty map. Query and form values stay URL-encoded.
     */
    private static Map<String, Object> getRequestParamsMap(RequestInfo requestInfo) throws Exception {
        Map<String, Object> paramMap = new HashMap<>();
        String method = requestInfo.method();
        if ("GET".equalsIgnoreCase(method)) {
            String queryString = requestInfo.httpUrl().encodedQuery();
            if (!TextUtils.isEmpty(queryString)) {
                String[] paramsArray = queryString.split("[&]");
                for (String param : paramsArray) {
                    // Pairs without a value, such as "flag" or "key=", are dropped; for "a=b=c"
                    // only "b" is kept as the value of "a".
                    String[] kv = param.split("[=]");
                    if (kv.length > 1) {
                        paramMap.put(kv[0], kv[1]);
                    }
                }
            }
        } else if ("POST".equalsIgnoreCase(method)) {
            RequestBody body = requestInfo.body();

            if (body instanceof FormBody) {
                for (int paramIndex = 0; paramIndex < ((FormBody) body).size(); paramIndex++) {
                    paramMap.put(((FormBody) body).encodedName(paramIndex), ((FormBody) body).encodedValue(paramIndex));
                }
            } else {
                Buffer buffer = new Buffer();
                // A null or non-JSON body throws here; the caller catches it and leaves the body
                // node empty.
                body.writeTo(buffer);
                paramMap = JSON.parseObject(buffer.readUtf8(), HashMap.class);
            }
        }
        return paramMap;
    }

}
