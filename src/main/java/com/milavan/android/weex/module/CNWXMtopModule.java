/*
 * Exposes two script-callable methods that turn a JSON request string from a Weex page into a
 * CNMtopRequest and send it through CNMtopNetwork. Parsing goes through parseRequest, which uses
 * parseDataParams and parseExtHeaders to flatten the "param" and "extHeaders" objects into string
 * maps. Every answer reaches the script as a JSON object. Parse failures produce errorCode
 * miss_arguments, an empty response body produces empty_result, and network failures go through
 * answerFailure with the network's own code and message. No state is kept between calls; each call
 * creates its own network object and listener.
 */
package com.milavan.android.weex.module;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bgx.mtop.CNMtopNetwork;
import com.milavan.bgx.mtop.CNMtopRequest;
import com.milavan.bgx.mtop.ICNNetWorkResultListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MethodEnum;

import org.json.JSONException;

public class CNWXMtopModule extends WXModule implements Destroyable {

    private final static String TAG = CNWXMtopModule.class.getSimpleName();

    @JSMethod
    public void send(String param, final JSCallback callback) {
        // parseRequest returns null for empty text, malformed JSON or a missing "api" key, and in
        // each case no network call is made.
        final CNMtopRequest request = parseRequest(param);
        if (request == null) {
            JSONObject error = new JSONObject();
            error.put("success", false);
            error.put("errorCode", "miss_arguments");
            callback.invoke(error);
            return;
        }
        CNMtopNetwork network = new CNMtopNetwork();
        // The listener answers the callback exactly once, from either onSuccess or onFail.
        network.send(mWXSDKInstance.getContext(), request, new ICNNetWorkResultListener<String>() {

            @Override
            public void onSuccess(String data) {
                // A non-empty body is parsed with fastjson and passed on unchanged, so the script
                // sees the server's own fields; no "success" flag is added on this path.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject success = JSON.parseObject(data);
                    if (callback != null) {
                        callback.invoke(success);
                    }
                } else {
                    JSONObject error = new JSONObject();
                    error.put("success", false);
                    error.put("errorCode", "empty_result");
                    callback.invoke(error);
                }
            }

            @Override
            public void onFail(String apiName, String errorCode, String errorMsg) {
                answerFailure(callback, errorCode, errorMsg);
            }

        }, false);
    }

    /**
     * Same flow as send; the only difference is that true, not false, is passed as the last
     * argument of network.send.
     */
    @JSMethod
    public void requestWithParams(String param, final JSCallback callback) {
        final CNMtopRequest request = parseRequest(param);
        if (request == null) {
            JSONObject error = new JSONObject();
            error.put("success", false);
            error.put("errorCode", "miss_arguments");
            callback.invoke(error);
            return;
        }
        CNMtopNetwork network = new CNMtopNetwork();
        network.send(mWXSDKInstance.getContext(), request, new ICNNetWorkResultListener<String>() {

            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject success = JSON.parseObject(data);
                    if (callback != null) {
                        callback.invoke(success);
                    }
                } else {
                    JSONObject error = new JSONObject();
                    error.put("success", false);
                    error.put("errorCode", "empty_result");
                    callback.invoke(error);
                }
            }

            @Override
            public void onFail(String apiName, String errorCode, String errorMsg) {
                answerFailure(callback, errorCode, errorMsg);
            }

        }, true);
    }

    /** Answers the script that the request failed, with the network's error code and message. */
    private static void answerFailure(JSCallback callback, String errorCode, String errorMsg) {
        JSONObject error = new JSONObject();
        error.put("success", false);
        error.put("errorCode", errorCode);
        error.put("errorMsg", errorMsg);
        if (callback != null) {
            callback.invoke(error);
        }
    }

    /**
     * Worked example: {"api":"a.b","post":0} gives version "*", GET, ecode on, WUA off, and empty
     * data and header maps. Text without "api" makes getString throw, and the method then returns
     * null.
     */
    private CNMtopRequest parseRequest(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            org.json.JSONObject json   = new org.json.JSONObject(params);
            String              api    = json.getString("api");
            String              v      = json.optString("v", "*");
            // Any non-zero value counts as true, and a missing key defaults to 1, so POST and
            // ecode are on unless they are explicitly set to 0.
            boolean             post   = json.optInt("post", 1) != 0;
            boolean             ecode  = json.optInt("ecode", 1) != 0;
            // Only the exact value 1 turns WUA on; other non-zero values such as 2 leave it off.
            int                 isSec  = json.optInt("isSec", 0);
            // optJSONObject yields null when the key is absent or is not an object, and both
            // helpers then return an empty map rather than null.
            Map<String, String> data   = parseDataParams(json.optJSONObject("param"));
            Map<String, String> header = parseExtHeaders(json.optJSONObject("extHeaders"));
            
            CNMtopRequest.Builder builder = new CNMtopRequest.Builder();
            builder.setApi(api)
                    .setVersion(v)
                    .setMethod(post ? MethodEnum.POST : MethodEnum.GET)
                    .setNeedEcode(ecode)
                    .useWua(isSec == 1)
                    .setDataParam(data)
                    .setHeaders(header);

            return builder.build();
        } catch (JSONException je) {
            Log.e("xxx", je.toString());
            TBSdkLog.e(TAG, "parseParams error, param=" + params);
            return null;
        }
    }

    /**
     * Copies each value as its toString form. For example, {"id":5,"q":{"a":1}} becomes id="5" and
     * q="{\"a\":1}". If an exception is thrown partway through, the entries already copied are
     * kept.
     */
    private Map<String, String> parseDataParams(org.json.JSONObject param) {

        Map<String, String> params = new HashMap<>();

        if (param != null) {
            try {
                Iterator<String> it = param.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = param.get(key).toString();
                    params.put(key, value);
                }

            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

        return params;
    }

    /**
     * Keeps only entries whose key and value are both non-empty. A value of "" is dropped instead
     * of being sent as an empty header.
     */
    private Map<String, String> parseExtHeaders(org.json.JSONObject params) {

        Map<String,String> extHeaders = new HashMap<String, String>();

        if(params == null){
            return extHeaders;
        }

        if(extHeaders != null){
            try {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    String headerValue = params.getString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(headerValue)){
                        extHeaders.put(key, headerValue);
                    }
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

        return extHeaders;
    }
    /**
     * The module holds no per-call state, so there is nothing to release on destroy.
     */
    @Override
    public void destroy() {

    }

}
