/*
 * Turns a page's network request into a call to the app server. execute parses the params with
 * fastjson into a WvNetModel. sendRequest then checks connectivity and validates the model.
 * convertWvRequest builds a WvRequest with the server base URL, flattened data and header maps,
 * session parameters and a numeric method. WvNetwork.execute runs the request. Both callbacks hop
 * to the Android main thread through RxAndroid before answering the page with context.success or
 * context.error.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.lite.common.data.XNHttpServer;
import com.jaldedor.android.lite.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.model.WvNetModel;
import com.jaldedor.android.lite.windvane.net.WvNetwork;
import com.jaldedor.android.lite.windvane.net.WvRequest;
import com.jaldedor.android.lite.windvane.net.callback.WvCallback;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkBridge extends WVApiPlugin {

    private static final String POST = "POST";
    private static final String GET = "GET";
    private static final String POST_JSON = "POST_JSON";

    /**
     * Always returns true; empty params are answered with PARAMS_MISSING, and a fastjson parse
     * exception is not caught here.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        XNLog.d(action + params);
        boolean result = true;
        if (!TextUtils.isEmpty(params)) {
            WvNetModel netModel = JSON.parseObject(params, WvNetModel.class);
            sendRequest(netModel, callbackContext);
            return result;
        }
        BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
        return result;
    }

    /**
     * Checks run in this order: connectivity first, so an offline device reports NET_ERROR even
     * for bad params. Then come a null model (PARAMS_ERROR), a failed conversion (UNKNOWN_ERROR)
     * and a missing URL (URL_MISSING).
     */
    private void sendRequest(WvNetModel netModel, WVCallBackContext callbackContext) {
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.NET_ERROR);
            return;
        }
        if (null == netModel) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
            return;
        }
        final WvRequest wvRequest = convertWvRequest(netModel);
        if (null == wvRequest) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
            return;
        }
        if (wvRequest.missingUrl()) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.URL_MISSING);
            return;
        }
        WvNetwork.execute(wvRequest, new WvCallback() {

            @Override
            public void onFailure(IOException e) {
                // Failures reach the page with the fixed error code "90" and the IOException
                // message.
                AndroidSchedulers.mainThread().scheduleDirect(() -> sendWvNetError(e.getMessage(), callbackContext));
            }

            @Override
            public void onResponse(JSONObject response) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (null != response) {
                        WVResult result = new WVResult();
                        result.setData(response);
                        sendWvNetSuccess(result, callbackContext);
                        XNLog.i(wvRequest.getUrl() + "URL" + result.toJsonString());
                    } else {
                        // A null response body is reported as a network error rather than an empty
                        // success.
                        sendWvNetError("网络未知错误", callbackContext);
                    }
                });
            }
        });
    }

    /**
     * Returns null for a null model or for malformed data or header JSON; sendRequest maps that to
     * UNKNOWN_ERROR.
     */
    private WvRequest convertWvRequest(WvNetModel netModel) {
        if (null == netModel) {
            return null;
        }
        String url = netModel.getUrl();
        // Only one leading slash is dropped before the path is appended to the base URL. For
        // example, "/api/list" becomes "api/list", while "//x" keeps one slash.
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        String data = netModel.getData();
        String header = netModel.getHeader();
        String method = netModel.getMethod();
        if (StringUtils.isEmpty(method)) {
            method = GET;
        }
        // The TreeMap keeps parameters sorted by key. Values go through getString, so non-string
        // values become text; for example, {"page":2} stores "2".
        TreeMap<String, Object> paramMap = new TreeMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonData = new JSONObject(data);
                Iterator<String> keyIterator = jsonData.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    paramMap.put(key, jsonData.getString(key));
                }
            }
            if (!TextUtils.isEmpty(header)) {
                JSONObject jsonHeader = new JSONObject(header);
                Iterator<String> keyIterator = jsonHeader.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    headerMap.put(key, jsonHeader.getString(key));
                }
            }

        } catch (JSONException e) {
            return null;
        }
        // 添加公参appKey和sessionKey
        paramMap.put("appKey", XNLogin.Config.appKey);
        paramMap.put("sessionKey", XNLogin.getUserSession());

        // 1: GET, 2: POST, 3: POST_JSON, 0: 其他
        int methodInt = RequestBodyBuilder.METHOD_GET;
        // Matching is case-insensitive, and an empty method already became GET above; an
        // unrecognised value such as "PUT" becomes 0.
        if (POST.equalsIgnoreCase(method)) {
            methodInt = RequestBodyBuilder.METHOD_POST;
        } else if (GET.equalsIgnoreCase(method)) {
            methodInt = RequestBodyBuilder.METHOD_GET;
        } else if (POST_JSON.equalsIgnoreCase(method)) {
            methodInt = RequestBodyBuilder.METHOD_POST_JSON;
        } else {
            methodInt = 0;
        }
        // The raw data string is passed along with the parsed map through withOriginalJson.
        return new WvRequest.Builder()
            .withUrl(XNHttpServer.XN_SERVER_HTTP_BASIC + url)
            .withMethod(methodInt)
            .withParamMap(paramMap)
            .withHeaderMap(headerMap)
            .withOriginalJson(netModel.getData())
            .build();
    }

    /**
     * wv返回网络正确数据
     *
     * @param wvResult 返回结果
     * @param context 调用h5的上下文
     */
    private static void sendWvNetSuccess(WVResult wvResult, WVCallBackContext context) {
        // A null result is replaced by an empty WVResult, so the page still gets a success
        // callback.
        if (null == wvResult) {
            wvResult = new WVResult();
        }
        context.success(wvResult);
        XNLog.i(wvResult.toJsonString());
    }

    /**
     * 返回网络错误结果
     *
     * @param errorMsg 错误信息
     * @param context 调用h5的上下文
     */
    private static void sendWvNetError(String errorMsg, WVCallBackContext context) {
        // The message is stored under both "errorMsg" and "ret", with errorCode fixed at "90".
        WVResult wvResult = new WVResult(WVResult.FAIL);
        wvResult.addData("errorCode", "90");
        wvResult.addData("errorMsg", errorMsg);
        wvResult.addData("ret", errorMsg);
        context.error(wvResult);
        XNLog.i(wvResult.toJsonString());
    }
}
