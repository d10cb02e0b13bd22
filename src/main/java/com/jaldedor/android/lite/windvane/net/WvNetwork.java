/*
 * Sends bridge network requests asynchronously and hands back either a JSONObject or an exception.
 * execute turns a WvRequest into an OkHttp Request through generateRequest, which picks form POST,
 * JSON POST or GET from the method value and applies any headers. It then enqueues the request on
 * one static client shared by every call. Results arrive on the OkHttp callback thread.
 */
package com.jaldedor.android.lite.windvane.net;

import com.jaldedor.android.lite.common.data.DataClient;
import com.jaldedor.android.lite.common.data.helper.HttpMonitorHelper;
import com.jaldedor.android.lite.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.windvane.net.callback.WvCallback;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/** wv network
 */
public class WvNetwork {

    private static final String NET_TAG = "WvNetwork";

    /**
     * Built from DataClient's client through newBuilder, so it starts with that client's
     * configuration but is a separate instance, created once when the class loads.
     */
    private static OkHttpClient sWVOkHttpClient = DataClient.getOkHttpClient().newBuilder().build();


    public static void execute(WvRequest request, WvCallback callback) {
        Request wvRequest = generateRequest(request);

        // generateRequest returns null only for a null WvRequest; the call then ends without
        // invoking the callback at all.
        if (wvRequest == null)
            return;

        sWVOkHttpClient.newCall(wvRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                XNLog.e(NET_TAG, "request Failure msg:" + e.getMessage());
                HttpMonitorHelper.monitor(call,e);
                if (null != callback)
                    callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                IOException e = new UnknownServiceException("未知错误");
                HttpMonitorHelper.monitor(call,e);
                if (!response.isSuccessful()){
                    // Non-2xx responses are closed here because their body is never read; the
                    // caller gets only a generic error, not the status code.
                    response.close();
                    if (null != callback)
                        callback.onFailure(new UnknownServiceException("未知错误"));
                    return;
                }

                try {
                    ResponseBody body = response.body();
                    if (body == null){
                        if (null != callback)
                            callback.onFailure(new UnknownServiceException("未知错误"));
                        return;
                    }
                    // string() reads the whole body and closes it; a body that is not a JSON
                    // object makes the JSONObject constructor throw, and the catch turns that into
                    // the same generic failure.
                    String result = body.string();
                    if (null != callback)
                        callback.onResponse(new JSONObject(result));
                } catch (Exception ex) {
                    if (null != callback)
                        callback.onFailure(new UnknownServiceException("未知错误"));
                }
            }
        });

    }

    private static Request generateRequest(WvRequest request){
        if (request == null)
            return null;
        String url = request.getUrl();
        TreeMap<String, Object> paramMap = request.getParamMap();
        // A missing map becomes an empty TreeMap so the POST and GET builders below never receive
        // null; TreeMap keeps the parameters in key order.
        if (paramMap == null)
            paramMap = new TreeMap<String, Object>();

        int method = request.getMethod();

        Request.Builder builder;
        if (method == RequestBodyBuilder.METHOD_POST){
            RequestBody requestBody = RequestBodyBuilder.createRequestBody(method,paramMap);
            builder = new Request.Builder()
                    .url(url)
                    .post(requestBody).tag(System.currentTimeMillis());
        }else if (method == RequestBodyBuilder.METHOD_POST_JSON){
            // JSON POST sends originalJson verbatim with a JSON content type and ignores paramMap.
            RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), request.getOriginalJson());
            builder = new Request.Builder()
                    .url(url)
                    .post(requestBody).tag(System.currentTimeMillis());
        }else {
            // Any method value other than the two POST constants falls back to GET, with paramMap
            // turned into the query by RequestBodyBuilder.
            String httpUrl = RequestBodyBuilder.buildGetHttpUrl(request.getUrl(),paramMap);
            builder = new Request.Builder()
                    .url(httpUrl)
                    .tag(System.currentTimeMillis());
        }

        HashMap<String,String> reqHeaders = request.getHeaderMap();

        // set replaces an earlier value for the same name, and headers() replaces the builder's
        // whole header set; a null or empty map adds no custom headers.
        if (reqHeaders != null && !reqHeaders.isEmpty()){
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                headerBuilder.set(entry.getKey(),entry.getValue());
            }
            builder.headers(headerBuilder.build());
        }


        return builder.build();
    }
}
