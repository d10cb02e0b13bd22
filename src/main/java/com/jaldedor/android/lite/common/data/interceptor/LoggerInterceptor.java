/*
 * Passes each request through unchanged. The tag given to either constructor is stored in a static
 * field that all instances share.
 */
package com.jaldedor.android.lite.common.data.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {

    /**
     * Static, so each construction overwrites the value for all instances.
     */
    private static String TAG = "LoggerInterceptor";

    public LoggerInterceptor() {
        this(TAG);
    }

    public LoggerInterceptor(String tag) {
        TAG = tag;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
