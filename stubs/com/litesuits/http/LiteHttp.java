// Stand-in for litesuits-http: runs a request synchronously and returns its body as a string.
// Every request goes to the local server (system property "xn.server"): the URL keeps its path and
// query, its scheme and host are replaced.
package com.litesuits.http;

import android.util.Log;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Unlike litesuits-http, no request here reaches the host its URL names. Execute opens one
 * connection on the calling thread and returns a Response, never throwing.
 */
public class LiteHttp {
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";

    private final HttpConfig config;

    public LiteHttp(HttpConfig config) {
        this.config = config;
    }

    public HttpConfig getConfig() {
        return config;
    }

    public Response<String> execute(AbstractRequest<String> request) {
        Response<String> response = new Response<>();
        HttpListener<String> listener = request.getHttpListener();
        if (listener != null) {
            listener.onStart(request);
        }
        HttpURLConnection connection = null;
        try {
            String url = request.getUri();
            if (url == null || url.isEmpty()) {
                url = config.getBaseUrl();
            } else if (!url.contains("://") && config.getBaseUrl() != null) {
                url = config.getBaseUrl() + url;
            }
            HttpMethods method = request.getMethod() != null ? request.getMethod() : config.getDefaultHttpMethod();
            if (request.isFieldsAttachToUrl()) {
                String query = UrlEncodedFormBody.encode(request.getModelParams());
                if (!query.isEmpty()) {
                    url = url + (url.contains("?") ? "&" : "?") + query;
                }
            }
            if (config.isDebugged()) {
                Log.d("LiteHttp", method + " " + url);
            }
            connection = (HttpURLConnection) new URL(local(url)).openConnection();
            // Timeouts are fixed here, while the real HttpConfig carries its own timeout settings.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.name().toUpperCase());
            HttpBody body = method == HttpMethods.Get ? null : request.getHttpBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body.getContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes());
                }
            }
            int status = connection.getResponseCode();
            response.setHttpStatus(status);
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in);
            if (status >= 400) {
                throw new HttpException("HTTP " + status + ": " + text);
            }
            response.setResult(text);
            if (listener != null) {
                listener.onSuccess(text, response);
            }
        } catch (Exception e) {
            // Every failure, whether no connection or an error status, becomes a plain
            // HttpException here, whereas litesuits-http reports separate client, network and
            // server exception types.
            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString(), e);
            response.setException(error);
            if (listener != null) {
                listener.onFailure(error, response);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String local(String url) throws Exception {
        URI uri = new URI(url);
        String server = System.getProperty("xn.server", DEFAULT_SERVER);
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return base + (uri.getRawPath() == null ? "" : uri.getRawPath())
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
