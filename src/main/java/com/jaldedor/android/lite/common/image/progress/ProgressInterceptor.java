/*
 * OkHttp interceptor that reports download progress per URL. Callers register a callback under the
 * exact request URL with addListener before the request runs; intercept looks it up once the
 * response arrives and, if found, swaps in a ProgressBody whose source counts bytes as they are
 * read. The listener map is static and shared by every interceptor instance, and an entry stays
 * until removeListener is called.
 */
package com.jaldedor.android.lite.common.image.progress;

import com.jaldedor.android.lite.common.image.callback.ImageLoadCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports the download progress of an image to the listener registered under its URL.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * A concurrent map, since registration and lookup can come from different threads; a new
     * listener for the same URL replaces the old one.
     */
    private static final Map<String, ImageLoadCallback> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, ImageLoadCallback listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The lookup key is the full URL string, query included, so it must match the string given
        // to addListener.
        String url = chain.request().url().toString();
        ImageLoadCallback listener = LISTENERS.get(url);
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {

        private final ResponseBody body;
        private final ImageLoadCallback listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ImageLoadCallback listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // Built once and cached, so every read of the body goes through the same counting
                // wrapper and the running count is not reset.
                source = Okio.buffer(count(body.source()));
            }
            return source;
        }

        private Source count(Source delegate) {
            return new ForwardingSource(delegate) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // Only positive reads are counted; -1 at end of stream is returned without a
                    // callback. A 1000-byte body read in chunks of 400, 400 and 200 reports 400,
                    // 800 and 1000, each against a total of 1000.
                    if (n > 0) {
                        read += n;
                        // contentLength is -1 when the length is unknown, so the total passed on
                        // can be -1.
                        listener.onProgress(read, contentLength());
                    }
                    return n;
                }
            };
        }
    }
}
