/*
 * Immutable snapshot of one request, built step by step: each Builder setter stores one field and
 * returns the builder for chaining, and build copies all six fields into a new RequestInfo. Fields
 * never set on the builder stay null.
 */
package com.jaldedor.android.lite.common.data.helper;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * What the monitors keep of one request: tag, path, method, body, URL and headers.
 */
public class RequestInfo {

    private final Object tag;
    private final String url;
    private final String method;
    private final RequestBody body;
    private final HttpUrl httpUrl;
    private final Headers headers;

    private RequestInfo(Builder builder) {
        tag = builder.tag;
        url = builder.url;
        method = builder.method;
        body = builder.body;
        httpUrl = builder.httpUrl;
        headers = builder.headers;
    }

    public Object tag() {
        return tag;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public RequestBody body() {
        return body;
    }

    public HttpUrl httpUrl() {
        return httpUrl;
    }

    public Headers headers() {
        return headers;
    }

    public String header(String name) {
        // Null when no headers were set or the header is absent; when a name has several values,
        // OkHttp's Headers.get returns the last one.
        return headers == null ? null : headers.get(name);
    }

    public static class Builder {
        private Object tag;
        private String url;
        private String method;
        private RequestBody body;
        private HttpUrl httpUrl;
        private Headers headers;

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder httpUrl(HttpUrl httpUrl) {
            this.httpUrl = httpUrl;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public RequestInfo build() {
            // The builder can be reused after build; later setter calls do not change a
            // RequestInfo already built, since its fields were copied.
            return new RequestInfo(this);
        }
    }
}
