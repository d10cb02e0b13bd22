// Stand-in for Aliyun SLS: posts log groups as JSON to the local server, <xn.server>log/<project>/<logstore>.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.sdk.core.AsyncTask;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LOGClient {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private final String mEndPoint;
    private final PlainTextAKSKCredentialProvider mCredential;
    private final ClientConfiguration mConfig;

    /** The endpoint is only logged: every post goes to the local server named by "xn.server". */
    public LOGClient(Context context, String endPoint, PlainTextAKSKCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        mEndPoint = endPoint;
        mCredential = credentialProvider;
        mConfig = conf == null ? new ClientConfiguration() : conf;
    }

    public AsyncTask<PostLogResult> asyncPostLog(final PostLogRequest request,
                                                 final CompletedCallback<PostLogRequest, PostLogResult> callback)
            throws LogException {
        if (request == null || request.mLogGroup == null) {
            throw new LogException("InvalidRequest", "no log group", null);
        }
        return new AsyncTask<>(sExecutor.submit(() -> {
            LogException error = null;
            int code = -1;
            for (int i = 0; i <= mConfig.maxErrorRetry; i++) {
                try {
                    code = post(request);
                    if (code >= 200 && code < 300) {
                        error = null;
                        break;
                    }
                    error = new LogException("HttpError", "status " + code, null);
                } catch (Exception e) {
                    error = new LogException("ClientError", String.valueOf(e.getMessage()), e);
                }
            }
            PostLogResult result = new PostLogResult(code);
            if (callback != null) {
                if (error == null) {
                    callback.onSuccess(request, result);
                } else {
                    callback.onFailure(request, error);
                }
            }
            return result;
        }));
    }

    private int post(PostLogRequest request) throws Exception {
        String base = System.getProperty("xn.server", "http://127.0.0.1:8765/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        URL url = new URL(base + "log/" + request.mProject + "/" + request.mLogStoreName);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(mConfig.connectionTimeout);
            conn.setReadTimeout(mConfig.socketTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // The SLS SDK signs each request with the key pair and compresses the body; this sends
            // plain JSON, unsigned, with only the key id as a header.
            if (mCredential != null && mCredential.getAccessKeyId() != null) {
                conn.setRequestProperty("x-log-accesskeyid", mCredential.getAccessKeyId());
            }
            byte[] body = request.mLogGroup.LogGroupToJsonString().getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (SLSLog.sEnabled) {
                Log.i("SLS", "post " + url + " -> " + code);
            }
            return code;
        } finally {
            conn.disconnect();
        }
    }
}
