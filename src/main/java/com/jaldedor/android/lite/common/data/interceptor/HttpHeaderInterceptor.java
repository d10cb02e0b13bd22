/*
 * Adds identification and signature headers to each outgoing OkHttp request. intercept first
 * starts a session refresh if no user session exists. It then pulls the request parameters (query
 * for GET, form fields or a JSON body for POST) into a key-sorted map and joins their values into
 * a sign source. That source is hashed and encoded into the signature, which is sent with the
 * device, app and session headers. If building the headers throws, the error is logged and
 * reported, and the request still proceeds, possibly without the added headers.
 */
package com.jaldedor.android.lite.common.data.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.middleware.common.config.Config;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.Base64;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.lite.common.data.helper.HttpSLSHelper;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.common.util.AppUtils;
import com.jaldedor.android.lite.common.util.XNUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHeaderInterceptor implements Interceptor {

    private static final String METHOD_GET = "GET";

    private static final String METHOD_POST = "POST";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            // Runs before the headers are built, so an empty session is reported on every request
            // that reaches this interceptor; it does not stop the request.
            checkSessionAvailable(request.url().url().getPath());
            String reqeustParams = getRequestParamsValue(request.method(), request);
            Map<String, String> headers = generateHeaderParams(ContextUtil.getContext(), reqeustParams);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // builder.header replaces any header of the same name, so these values override
                // anything the caller set.
                builder.header(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpSLSHelper.uploadBadRequestSls(request.url().url().getPath(), e.toString(), "HttpHeaderInterceptor");
            XNLog.i("HttpHeaderInterceptor Exception", e.toString());
        }
        // Only requests without a caller-supplied tag get the current time as their tag;
        // NetworkInterceptor copies request.tag() into its RequestInfo.
        if (request.tag() == null) {
            builder.tag(System.currentTimeMillis());
        }
        return chain.proceed(builder.build());
    }

    /**
     * Does nothing when a session exists; for a null or empty session it builds a JSON error
     * naming the API path and passes it to sessionRefreshWhenError. A JSONException from put is
     * ignored, so a partly filled object can be passed on.
     */
    private static void checkSessionAvailable(String api) {
        String session = XNLogin.getUserSession();
        if (TextUtils.isEmpty(session)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("api", api);
                jsonObject.put("errorCode", "XNU-1001");
                jsonObject.put("errorMsg", "Session参数为空");
            } catch (JSONException e) {

            }
            XNLogin.sessionRefreshWhenError(jsonObject);
        }
    }

    /**
     * The device id goes out under both the underscore and hyphen names. String concatenation with
     * "" turns a null user agent into the text "null".
     */
    private static Map<String, String> generateHeaderParams(Context context, final String params) {
        Context ctx = context;
        if (context == null) {
            ctx = ContextUtil.getContext();
        }
        Map<String, String> headerParams = new HashMap<>(16);
        headerParams.put("device_id", XNUtils.getDeviceId());
        headerParams.put("device-id", XNUtils.getDeviceId());
        headerParams.put("utdid", UTDevice.getUtdid(ctx));
        headerParams.put("platform", "android");
        headerParams.put("version", Config.getVersion());
        headerParams.put("versionCode", String.valueOf(AppUtils.getVersionCode(ctx)));
        headerParams.put("requestSource", "jaldedor");
        headerParams.put("User-Agent", "" + DeviceUtils.getUserAgent(ctx));
        headerParams.put("sdkversion", "" + Build.VERSION.SDK_INT);
        headerParams.put("timestamp", "" + System.currentTimeMillis());
        headerParams.put("appKey", Config.getAppKey(ctx));
        headerParams.put("sessionId", XNLogin.getUserSession());
        // The signature covers only the request parameter values, not the timestamp, session or
        // other headers.
        headerParams.put("signature", doPracticeSign(params));
        return headerParams;
    }

    /**
     * Methods other than GET and POST (for example PUT or DELETE) sign an empty parameter string.
     */
    private static String getRequestParamsValue(String method, Request request) {
        String paramsValue = "";
        if (METHOD_GET.equalsIgnoreCase(method)) {
            paramsValue = httpGetRequestParams(request, paramsValue);
        } else if (METHOD_POST.equalsIgnoreCase(method)) {
            paramsValue = httpPostRequestParams(request);
        }
        return paramsValue;
    }

    /**
     * Returns "" for a missing body; a body that fails to parse into a map leaves treeMap null and
     * also yields "".
     */
    private static String httpPostRequestParams(Request request) {
        String postParamsValue = "";
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return postParamsValue;
        }
        TreeMap treeMap = null;
        try {
            if (requestBody instanceof FormBody) {
                // TreeMap orders entries by key, so the sign source does not depend on field
                // order; a repeated form name keeps its last value.
                treeMap = new TreeMap();
                for (int i = 0; i < ((FormBody) requestBody).size(); ++i) {
                    treeMap.put(((FormBody) requestBody).encodedName(i), ((FormBody) requestBody).value(i));
                }
            } else {
                // Non-form bodies are written into a separate buffer and read as UTF-8 text, which
                // must be a JSON object to become a map.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                String body = buffer.readUtf8();
                treeMap = JSON.parseObject(body, TreeMap.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (treeMap != null) {
            postParamsValue = buildSignSource(treeMap);
        }
        XNLog.w("HttpHeaderInterceptor", " post paramsValue = " + postParamsValue);
        return postParamsValue;
    }

    private static String httpGetRequestParams(Request request, String getParamsValue) {
        HttpUrl url = request.url();
        // The passed-in getParamsValue is ignored and replaced by the parsed query.
        getParamsValue = parseUrlQuery(url);
        return getParamsValue;
    }

    /**
     * Only the last value of a repeated name is kept: "?b=2&a=1&a=3" gives {a=3, b=2}, so the sign
     * source is "32". A parameter without "=" has a null value, which buildSignSource turns into
     * "".
     */
    private static String parseUrlQuery(HttpUrl url) {
        TreeMap<String, Object> queryParams = new TreeMap<>();
        Set<String> names = url.queryParameterNames();
        if (names != null) {
            for (String name : names) {
                List<String> list = url.queryParameterValues(name);
                if (list != null && list.size() > 0) {
                    queryParams.put(name, list.get(list.size() - 1));
                }
            }
        }
        return buildSignSource(queryParams);
    }

    /**
     * Concatenates values in key order with no keys or separators. Any value containing a brace or
     * bracket contributes nothing, so {a="x", b={...}, c=5} gives "x5". A null map gives "".
     */
    private static String buildSignSource(TreeMap<String, Object> queryParams) {
        StringBuilder paramsBuilder = new StringBuilder();
        if (queryParams != null) {
            Iterator<Map.Entry<String, Object>> iterator = queryParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                Object value = next.getValue();
                String runValue = "";
                if (value != null) {
                    runValue = value.toString();
                    if (runValue.contains("{") || runValue.contains("[") || runValue.contains("}") || runValue.contains("]")) {
                        runValue = "";
                    }
                }
                paramsBuilder.append(runValue);
            }
        }
        return paramsBuilder.toString();
    }

    /**
     * Appends a fixed suffix, takes the MD5 of the UTF-8 bytes, and writes the 16 digest bytes as
     * 32 lowercase hex characters. It then Base64-encodes the bytes of that hex text. Any failure
     * is logged and returns "".
     */
    private static String doPracticeSign(String sourceVal) {
        String ret = "";
        String sourceString = sourceVal + "YOUR_SIGN_SECRET";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceString.getBytes("utf-8"));
            byte[] digest = md.digest();
            StringBuilder md5Builder = new StringBuilder();
            for (byte b : digest) {
                int i = b;
                // Java bytes are signed; adding 256 maps -1 to 255, which prints as "ff".
                if (i < 0) {
                    i += 256;
                }

                // Pads single hex digits so every byte takes two characters; byte 10 becomes "0a"
                // rather than "a".
                if (i < 16) {
                    md5Builder.append("0");
                }

                md5Builder.append(Integer.toHexString(i));
            }
            byte[] data = md5Builder.toString().getBytes("utf-8");
            ret = new String(Base64.encodeBase64(data), "utf-8");
        } catch (Exception e) {
            XNLog.w("HttpHeaderInterceptor", e.toString());
        }
        return ret;
    }

}
