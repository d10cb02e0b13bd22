/*
 * Each engine holds one appKey, one HttpConfig with a LiteHttp built on it, and an optional
 * signer. createDataAction wraps execute in a workflow StartAction, so the request runs only when
 * the workflow starts it. execute adds the app key, builds and signs the form parameters, sends
 * the request, and maps the reply to a TopDataWrap.
 */
package com.milavan.sdk.top;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.response.Response;
import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.top.model.TopDataWrap;

import java.util.TreeMap;

import workflow.action.StartAction;

/**
 * Sends TOP requests: builds and signs the parameters, posts them through LiteHttp and parses the
 * reply; an error_response becomes a TopException, a failed exchange its HttpException.
 */
public class HttpEngine {

    private final Context context;
    private final String appKey;
    /**
     * execute reads the base URL from this config, and requests that have no URI of their own are
     * sent there.
     */
    private final HttpConfig httpConfig = new HttpConfig();
    private final LiteHttp liteHttp = new LiteHttp(httpConfig);
    private ITopSign topSign;

    public HttpEngine(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public HttpConfig httpConfig() {
        return httpConfig;
    }

    public void setTopSign(ITopSign topSign) {
        this.topSign = topSign;
    }

    public <T> StartAction<TopDataWrap<T>> createDataAction(final ApiParam<T> param) {
        return new StartAction<TopDataWrap<T>>() {
            @Override
            public TopDataWrap<T> start() throws Exception {
                return execute(param);
            }
        };
    }

    @SuppressWarnings("unchecked")
    <T> TopDataWrap<T> execute(ApiParam<T> param) throws Exception {
        // Both steps must come before liteHttp.execute, because the request's form body is built
        // from the parameters that buildParams stores in the param.
        param.setAppKey(appKey);
        TreeMap<String, String> params = param.buildParams(httpConfig.getBaseUrl(), topSign);
        if (params == null) {
            throw new IllegalStateException("could not build the parameters of " + param.methodName());
        }
        Response<String> response = liteHttp.execute(param);
        if (response.getException() != null) {
            throw response.getException();
        }
        String body = response.getResult();
        JSONObject json = JSON.parseObject(body);
        // The error check runs before the result-type check, so even String requests fail with a
        // TopException when the reply carries error_response.
        JSONObject error = json == null ? null : json.getJSONObject("error_response");
        if (error != null) {
            throw new TopException(error.toJavaObject(TopException.TopError.class));
        }
        // For String results the whole raw body is returned unchanged, including its outer
        // "<method>_response" wrapper.
        if (param.getResultType() == String.class) {
            return new TopDataWrap<>((T) body);
        }
        // Otherwise only the object under responseKey is converted, by re-serializing it and
        // parsing it into T. Method taobao.user.get gives the key user_get_response. A missing key
        // yields a wrap with null data, not an error.
        JSONObject result = json == null ? null : json.getJSONObject(param.responseKey);
        return new TopDataWrap<>(result == null ? null : (T) JSON.parseObject(result.toJSONString(), param.getResultType()));
    }
}
