/*
 * Forwards each request and copies up to 1 MiB of the response body without consuming it. It hands
 * the request details and the body text to a single background executor, which logs errorCode and
 * errorMsg, feeds the two monitors and starts a login for two specific error codes. Any
 * IOException from the call or the copy is reported as a timeout event and rethrown to the caller.
 */
package com.jaldedor.android.lite.common.data.interceptor;

import android.support.annotation.NonNull;

import com.jaldedor.android.lite.common.data.helper.HttpMonitorHelper;
import com.jaldedor.android.lite.common.data.helper.HttpRequestMonitor;
import com.jaldedor.android.lite.common.data.helper.HttpSLSHelper;
import com.jaldedor.android.lite.common.data.helper.RequestInfo;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.system.AppExecutors;
import com.jaldedor.android.lite.common.tlog.XNLog;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();
        String url = request.url().url().getPath();
        XNLog.i("NetworkInterceptor", "RequestingUrl = " + url);
        try {
            Response response = chain.proceed(request);
            String responseBodyJson;
            try {
                // peekBody leaves the original body readable for the caller. A body longer than 1
                // MiB is cut off, so its JSON parse later fails silently.
                ResponseBody responseBody = response.peekBody(1024 * 1024); // Max 1M size of the body
                responseBodyJson = responseBody.string();
            } catch (IOException e) {
                // Closes the response before rethrowing; the outer catch then also reports this
                // failure as a timeout.
                response.close();
                throw e;
            }
            RequestInfo requestInfo = new RequestInfo.Builder()
                    .tag(request.tag())
                    .url(url)
                    .method(request.method())
                    .body(request.body())
                    .httpUrl(request.url())
                    .headers(request.headers())
                    .build();
            onServerResponse(requestInfo, responseBodyJson);
            return response;
        } catch (IOException e) {
            // Every IOException reaching here is reported and logged as a timeout, whatever its
            // cause.
            HttpSLSHelper.uplaodTimeoutEvent(url);
            XNLog.e("SocketTimeoutInterceptor", "接口请求超时: " + url);
            throw e;
        }
    }

    /**
     * Runs on the networkSingleIO executor, so parsing and reporting do not delay the response
     * returned to the caller. A non-JSON body throws, and the exception is swallowed with nothing
     * logged or reported. optString yields "" for missing fields.
     */
    private void onServerResponse(final RequestInfo requestInfo, final String responseBodyJson) {
        Schedulers.from(AppExecutors.get().networkSingleIO())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = requestInfo.url();
                            JSONObject jsonObject = new JSONObject(responseBodyJson);
                            String errorCode = jsonObject.optString("errorCode");
                            String errorMsg = jsonObject.optString("errorMsg");
                            String msg = "API Response" + " : api:" + url + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg;
                            XNLog.e("XN_Network", msg);
                            HttpMonitorHelper.commitApiResponse(url, errorCode, errorMsg);
                            HttpRequestMonitor.httpRequestInfo(requestInfo, jsonObject);
                            // "XNU-1001" is also the code checkSessionAvailable reports for an
                            // empty session.
                            if ("XNU-1001".equals(errorCode) || "XNN-7002".equals(errorCode)) {
                                XNLogin.cnLogin();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
