/*
 * Singleton request monitor that turns finished responses into success or error reports for
 * AppKeyPointMonitor. Each callback reads the request metadata on the calling thread, then parses
 * the body as JSON on one background thread. The payload is the whole body when the request's
 * extra map has "simplify" set to "true"; otherwise it is the object under the request's
 * responseKey. An error_response object, or an is_success of false, gives an error report; an
 * is_success of true gives a success report with the elapsed time.
 */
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
    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static ApiMonitor _instance = new ApiMonitor();

    private ApiMonitor() {
    }

    public static ApiMonitor getInstance() {
        return _instance;
    }

    /**
     * A single-thread executor runs parsing and reporting off the caller's thread, one task at a
     * time in submission order.
     */
    Executor _threadPool = Executors.newSingleThreadExecutor();

    public void onSuccess(final ApiBaseParam request, final Response response, final long time) {
        if (request == null) return;
        if (response == null) return;
        final Object result = response.getResult();
        final String methodName = request.methodName();

        // The "simplify" value is cast to String, so it must be stored as text; Boolean.valueOf
        // gives true only for "true" in any case, and a missing key leaves false.
        boolean isSimpleJson = request != null && request.getExtraMap() != null && request.getExtraMap().containsKey("simplify");
        if (isSimpleJson) {
            isSimpleJson = Boolean.valueOf((String) request.getExtraMap().get("simplify"));
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean finalIsSimpleJson = isSimpleJson;
        _threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = (String) result;
                    if (body == null) return;
                    JSONObject payload = null;
                    if (finalIsSimpleJson) {
                        payload = new JSONObject(body);
                    } else {
                        JSONObject json = new JSONObject(body);
                        // getJSONObject throws when responseKey is missing or is not an object;
                        // the catch below then logs it and no report is sent.
                        payload = json.getJSONObject(request.responseKey);
                    }

                    if (payload != null && payload.has(ERROR_RESPONSE)) {
                        JSONObject error = payload.getJSONObject(ERROR_RESPONSE);
                        String code = error.getString("code");
                        String msg = error.getString("msg");
                        String subMsg = error.getString("sub_msg");
                        String subCode = error.getString("sub_code");
                        // sub_msg and sub_code take priority and fall back to msg and code when
                        // empty. For example, code "40" with an empty sub_code reports "40". All
                        // four keys must exist, or getString throws and nothing is reported.
                        subMsg = TextUtils.isEmpty(subMsg) ? msg : subMsg;
                        subCode = TextUtils.isEmpty(subCode) ? code : subCode;
                        //返回subcode与submsg 优先
                        handleFail(methodName, subCode, subMsg, payload, request.getExtraMap());
                    } else if (payload != null && payload.has(IS_SUCCESS)) {
                        // Payloads with neither error_response nor is_success send no report at
                        // all.
                        if (payload.getBoolean(IS_SUCCESS)) {
                            handleSuccess(methodName, payload, time, request.getExtraMap());
                        } else {
                            // status_code and status_message must both be present, or the
                            // exception drops this failure report.
                            String errorCode = payload.getString("status_code");
                            String errorMsg = payload.getString("status_message");
                            handleFail(methodName, errorCode, errorMsg, payload, request.getExtraMap());
                        }
                    }

                } catch (Exception e) {
                    // Any parse or cast failure is logged with its stack trace, and nothing is
                    // reported.
                    String stack = Log.getStackTraceString(e);
                    Log.e(TAG, stack);
                }

            }
        });


    }

    public void onFail(final ApiBaseParam request, final Response response, final long time) {
        if (request == null) return;
        if (response == null) return;
        boolean isSimpleJson = request != null && request.getExtraMap() != null && request.getExtraMap().containsKey("simplify");
        if (isSimpleJson) {
            isSimpleJson = Boolean.valueOf((String) request.getExtraMap().get("simplify"));
        }

        final boolean finalIsSimpleJson = isSimpleJson;
        final String methodName = request.methodName();
        // The exception message is read on the calling thread and may be null.
        final String msg = response.getException().getMessage();
        final Object result = response.getResult();
        _threadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // A failed request with no body produces no report.
                    if (result == null) return;
                    String body = (String) result;
                    JSONObject payload = null;
                    if (finalIsSimpleJson) {
                        payload = new JSONObject(body);

                    } else {
                        JSONObject json = new JSONObject(body);
                        payload = json.getJSONObject(request.responseKey);
                    }

                    //错误码
                    String code = "-1111";
                    String errorMsg = msg;
                    // The code is fixed at "-1111" and the message comes from the HTTP exception,
                    // not the body; the payload is passed so a trace_id can still be picked up.
                    handleFail(methodName, code, errorMsg, payload, request.getExtraMap());

                } catch (Exception e) {

                }
            }
        });


    }


    private void handleSuccess(String api, JSONObject result, long spendTime, Map<String, String> extra) {
        // No trace id is passed here, so reportNetSuccess reads trace_id from the payload.
        AppKeyPointMonitor.reportNetSuccess(api, spendTime, extra, result);

    }

    private void handleFail(String api, String errorCode, String msg, JSONObject result, Map<String, String> extra) {
        AppKeyPointMonitor.reportNetError(api, errorCode, msg, extra, result);
    }


}
