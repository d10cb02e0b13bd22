/*
 * Exposes network requests and result hand-back to Weex JavaScript. Both request methods parse the
 * JS param string into a CNWXRequest through WXUrlParser and may add a session type taken from the
 * hosting WXContainerActivity or from the bundle URL's bizSessionType query parameter. They then
 * register the callback with WeexManager under the request's api and pass the request to
 * HttpDataProvider through sendRequest. Each response is converted to a map by ResponseUtil and
 * handed to the JS callback. handleResult instead forwards parsed data as Intent extras to the
 * container activity.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.ResponseUtil;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.jump.WXUrlParser;
import com.milavan.sdk.user.api.weex.CNWXRequest;
import com.milavan.sdk.user.api.weex.CNWXResponse;
import com.milavan.sdk.user.api.weex.HttpDataProvider;
import com.milavan.sdk.user.api.weex.RequestListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class CNWXFetchModule extends WXModule {
    public static final String TAG = "CNWXFetchModule";

    /**
     * Key under which the session type is added to request data; a value the caller already put
     * under this key is left as it is.
     */
    private static final String SESSION_TYPE = "bizSessionType";
    @JSMethod
    public void requestWithData(String param, final JSCallback callback){
        Log.d(TAG,"param:"+param);
        final CNWXRequest request = WXUrlParser.parseRequestParam(param);
        String sessionType = getSessionType();
        // The session type is added only when it is non-empty; an empty or null request.data is
        // first replaced by a new map so the put has a target.
        if(!TextUtils.isEmpty(sessionType)){
            if (isEmpty(request.data)) {
                request.data = new HashMap<>();
            }
            if (!request.data.containsKey(SESSION_TYPE)) {
                request.data.put(SESSION_TYPE, sessionType);
            }
        }
        Log.d(TAG,"request:"+request);
        // The callback is registered under request.api before the request is sent.
        WeexManager.addCallback(request.api,callback);
        sendRequest(request, new RequestListener() {
            @Override
            public void onResponse(CNWXResponse response) {

                Log.d(TAG,"response:"+response);
                Log.d(TAG,"return data = :"+ResponseUtil.getResponseMap(response));
                // invokeAndKeepAlive, unlike invoke, keeps the JS callback usable after this
                // reply.
                callback.invokeAndKeepAlive(ResponseUtil.getResponseMap(response));
            }
        });
    }

    @JSMethod
    public void requestWithParams(String param, final JSCallback callback){
        Log.d(TAG,"param:"+param);
        final CNWXRequest request = WXUrlParser.parseRequestParam(param);
        Log.d(TAG,"request:"+request);
        // Unlike requestWithData, simplify is set to "true" whenever the caller gave none, so data
        // {} becomes {simplify: "true"} and {a: "1"} becomes {a: "1", simplify: "true"}.
        if (isEmpty(request.data)) {
            request.data = new HashMap<>();
            request.data.put("simplify", "true");
        }
        if (request != null
                && !isEmpty(request.data)
                && !request.data.containsKey("simplify")) {
            request.data.put("simplify", "true");
        }
        // The session type lookup runs only when bizSessionType is missing, and only a non-empty
        // value is stored.
        if (!request.data.containsKey(SESSION_TYPE)) {
            String sessionType = getSessionType();
            if(!TextUtils.isEmpty(sessionType)){
                request.data.put(SESSION_TYPE, sessionType);
            }
        }
        WeexManager.addCallback(request.api,callback);        sendRequest(request, new RequestListener() {
            @Override
            public void onResponse(CNWXResponse response) {
                Log.d(TAG,"response:"+response);
                Log.d(TAG,"return data = :"+ResponseUtil.getResponseMap(response));
                callback.invokeAndKeepAlive(ResponseUtil.getResponseMap(response));

            }
        });
    }

    public void sendRequest(final CNWXRequest request, final RequestListener listener){
        // Each call creates a new HttpDataProvider, bound to the Weex instance's context.
        new HttpDataProvider().getResponse(mWXSDKInstance.getContext(),request,listener);
    }

    @JSMethod
    public void handleResult(String param, final JSCallback callback){
        final CNWXRequest request = WXUrlParser.parseRequestParam(param);
        Activity activity = (Activity) this.mWXSDKInstance.getContext();
        // Only a WXContainerActivity host receives the result; any other host is left alone.
        if(activity instanceof WXContainerActivity){
            Intent intent = new Intent();
            // Each data entry becomes a String extra under the same key, and request.api is parsed
            // as the int code, so api "1" calls handleResult(1, intent).
            if (!isEmpty(request.data)) {
                for(Map.Entry<String, String> entry:request.data.entrySet()){
                    intent.putExtra(entry.getKey(),entry.getValue());
                }
            }
            ((WXContainerActivity) activity)
                    .handleResult(Integer.parseInt(request.api), intent);
        }

    }

    /**
     * Prefers the container activity's own session type; otherwise a bundle URL ending in
     * ?bizSessionType=abc yields "abc". Returns "" instead of null when nothing is found, so
     * callers can test it with TextUtils.isEmpty.
     */
    private String getSessionType(){
        if(mWXSDKInstance.getContext() instanceof WXContainerActivity){
            return ((WXContainerActivity) mWXSDKInstance.getContext()).getSessionType();
        }
        else{
            String pageUrl = mWXSDKInstance.getBundleUrl();
            if(!TextUtils.isEmpty(pageUrl)){
                Uri uri = Uri.parse(pageUrl);
                String sessionType = uri.getQueryParameter(SESSION_TYPE);
                return sessionType == null ? "" : sessionType;
            }
        }
        return "";
    }

    /**
     * Treats null and a zero-size map alike, so callers can replace either one with a fresh map.
     */
    private boolean isEmpty(Map map){
        return map == null || map.size() <= 0;
    }


    @Override
    public String toString() {
        return "CNWXFetchModule{}";
    }
}
