/*
 * Holds one bridge network call, filled in through the nested Builder and read by WvNetwork when
 * it builds the OkHttp request. Each Builder method stores one value and returns the builder for
 * chaining. build copies the five values into a new WvRequest, which exposes getters only.
 */
package com.jaldedor.android.lite.windvane.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.TreeMap;

/** wv request
 */
public class WvRequest {
    private int method;
    private String url;
    private TreeMap<String, Object> paramMap;
    private HashMap<String, String> headerMap;
    private String originalJson;

    /**
     * True for both a null and an empty URL.
     */
    public boolean missingUrl() {
        return TextUtils.isEmpty(url);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public TreeMap<String, Object> getParamMap() {
        return paramMap;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public static final class Builder {
        private int method;
        private String url;
        private TreeMap<String, Object> paramMap;
        private HashMap<String, String> headerMap;
        private String originalJson;

        public Builder() {
        }

        public Builder withMethod(int val) {
            method = val;
            return this;
        }

        public Builder withUrl(String val) {
            url = val;
            return this;
        }

        public Builder withParamMap(TreeMap<String, Object> val) {
            paramMap = val;
            return this;
        }

        public Builder withHeaderMap(HashMap<String, String> val) {
            headerMap = val;
            return this;
        }

        public Builder withOriginalJson(String originalJson) {
            this.originalJson = originalJson;
            return this;
        }

        /**
         * The two maps are handed over by reference, not copied, so later edits to a map passed to
         * the builder show up in the built request; unset fields stay null and method stays 0.
         */
        public WvRequest build() {
            WvRequest wvRequest = new WvRequest();
            wvRequest.url = this.url;
            wvRequest.headerMap = this.headerMap;
            wvRequest.method = this.method;
            wvRequest.originalJson = this.originalJson;
            wvRequest.paramMap = this.paramMap;
            return wvRequest;
        }
    }
}
