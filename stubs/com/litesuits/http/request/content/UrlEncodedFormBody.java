// Stand-in for litesuits-http: an application/x-www-form-urlencoded body of name/value pairs.
package com.litesuits.http.request.content;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UrlEncodedFormBody extends HttpBody {
    private final String content;

    public UrlEncodedFormBody(Map<String, String> params) {
        content = encode(params);
    }

    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

    @Override
    public byte[] getBytes() {
        return content.getBytes(StandardCharsets.UTF_8);
    }
}
