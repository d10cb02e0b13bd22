package com.milavan.sdk.user;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.sdk.user.api.ApiBaseParam;
import com.litesuits.http.response.Response;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ApiMonitor implements com.milavan.sdk.user.api.ICNTopRequestMonitor {
    public static final String API_MONITOR = "ApiMonitor";
    public static final String IS_SUCCESS = "is_success";
    public static final String ERROR_RESPONSE = "error_response";
    public static final String TAG = API_MONITOR;
    private static ApiMonitor _instance = new ApiMonitor();

    private ApiMonitor() {
    }

    public static ApiMonitor getInstance() {
        return _instance;
    }

    /**
     * Parsing and reporting run on this one thread, so callbacks never block on JSON work and
     * reports go out in submission order.
     */
    Executor _threadPool = Executors.newSingleThreadExecutor();

    public void onSuccess(final ApiBaseParam request, final Response response, final long time) {
        if (request == null) return;
        if (response == null) return;
        Object t = response.getResult();
        final Object result = t;
        final String methodName = request.methodName();

        // The "simplify" extra must hold a String. Boolean.valueOf is true only for "true" in any
        // case, and a missing value gives false.
        boolean f = request != null && request.getExtraMap() != null && request.getExtraMap().containsKey("simplify");
        if (f) {
            f = Boolean.valueOf((String) request.getExtraMap().get("simplify"));
        }

        final boolean finalIsSimpleJson = f;
        // Only final captures reach the worker, so the request fields are read at run time.
        _threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result must be a String body. A cast or parse failure, or a missing
                    // responseKey, is only logged and nothing is reported.
                    String order = (String) result;
                    if (order == null) return;
                    JSONObject jsonOrder = null;
                    // When simplified, the body itself is the payload; otherwise the payload sits
                    // under request.responseKey.
                    if (finalIsSimpleJson) {
                        jsonOrder = new JSONObject(order);
                    } else {
                        JSONObject json = new JSONObject(order);
                        jsonOrder = json.getJSONObject(request.responseKey);
                    }

                    // error_response takes precedence over is_success. All four keys must be
                    // present or getString throws and nothing is reported. Empty sub values fall
                    // back to code and msg.
                    if (jsonOrder != null && jsonOrder.has(ERROR_RESPONSE)) {
                        JSONObject error = jsonOrder.getJSONObject(ERROR_RESPONSE);
                        String code = error.getString("code");
                        String msg = error.getString("msg");
                        String subMsg = error.getString("sub_msg");
                        String subCode = error.getString("sub_code");
                        subMsg = TextUtils.isEmpty(subMsg) ? msg : subMsg;
                        subCode = TextUtils.isEmpty(subCode) ? code : subCode;
                        //返回subcode与submsg 优先
                        handleFail(methodName, subCode, subMsg, jsonOrder, request.getExtraMap());
                    } else if (jsonOrder != null && jsonOrder.has(IS_SUCCESS)) {
                        // A payload with neither error_response nor is_success is not reported at
                        // all.
                        if (jsonOrder.getBoolean(IS_SUCCESS)) {
                            handleSuccess(methodName, jsonOrder, time, request.getExtraMap());
                        } else {
                            String errorCode = jsonOrder.getString("status_code");
                            String errorMsg = jsonOrder.getString("status_message");
                            handleFail(methodName, errorCode, errorMsg, jsonOrder, request.getExtraMap());
                        }
                    }

                } catch (Exception e) {
                    String stack = Log.getStackTraceString(e);
                    Log.e(TAG, stack);
                }

            }
        });


    }

    /**
     * A transport failure is reported only when the failed response still carries a parsable body.
     */
    public void onFail(final ApiBaseParam request, final Response response, final long time) {
        if (request == null) return;
        if (response == null) return;
        boolean f = request != null && request.getExtraMap() != null && request.getExtraMap().containsKey("simplify");
        if (f) {
            f = Boolean.valueOf((String) request.getExtraMap().get("simplify"));
        }

        final boolean finalIsSimpleJson = f;
        final String methodName = request.methodName();
        // Read on the caller's thread so the worker gets a fixed copy of the message.
        final String msg = response.getException().getMessage();
        Object t = response.getResult();
        final Object result = t;
        _threadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // With no body there is nothing to report, and exceptions below are dropped
                    // silently.
                    if (result == null) return;
                    String order = (String) result;
                    JSONObject jsonOrder = null;
                    if (finalIsSimpleJson) {
                        jsonOrder = new JSONObject(order);

                    } else {
                        JSONObject json = new JSONObject(order);
                        jsonOrder = json.getJSONObject(request.responseKey);
                    }

                    //错误码
                    String code = "-1111";
                    // The code is fixed for every transport failure, and the message comes from
                    // the HTTP exception.
                    String errorMsg = msg;
                    handleFail(methodName, code, errorMsg, jsonOrder, request.getExtraMap());

                } catch (Exception e) {

                }
            }
        });


    }


    private void handleSuccess(String api, JSONObject result, long spendTime, Map<String, String> extra) {
        AppKeyPointMonitor.reportNetSuccess(api, spendTime, extra, result);

    }

    private void handleFail(String api, String errorCode, String msg, JSONObject result, Map<String, String> extra) {
        AppKeyPointMonitor.reportNetError(api, errorCode, msg, extra, result);
    }


}
