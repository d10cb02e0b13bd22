/*
 * Describes one mtop call: API name, version, HTTP method, data params, headers, and the wua and
 * ecode flags. Outside this package, instances come from Builder, whose build passes its current
 * fields to the package-private constructor. Maps are stored by reference, not copied, so later
 * changes to a map passed in show through the getters. CNMtopNetwork reads the getters when it
 * builds the SDK request.
 */
package com.milavan.bgx.mtop;

import android.text.TextUtils;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class CNMtopRequest {
    private String api;
    private String version;
    private MethodEnum method;
    private Map<String, String> data;
    private Map<String, String> headers;
    private boolean wua;
    private boolean needEcode;

    CNMtopRequest(Builder builder) {
        this.api = builder.api;
        this.version = builder.version;
        this.method = builder.method;
        this.data = builder.data;
        this.headers = builder.headers;
        this.wua = builder.wua;
        this.needEcode = builder.needEcode;
    }

    public String getApi() {
        return this.api;
    }

    public String getVersion() {
        return this.version;
    }

    public MethodEnum getMethod() {
        return this.method;
    }

    public Map<String, String> getData() {
        return this.data;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public boolean isWua() {
        return this.wua;
    }

    public boolean isNeedEcode() {
        return this.needEcode;
    }

    /**
     * Used for the request log line; if formatting throws, it falls back to Object.toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder(128);

        try {
            builder.append("CNMtopRequest[ api=").append(this.api)
                    .append(",v=").append(this.version)
                    .append(",method=").append(this.method)
                    .append(",data=").append(this.data == null ? "" : this.data.toString())
                    .append(",headers=").append(this.headers != null ? this.headers.toString() : "")
                    .append(",wua=").append(this.wua)
                    .append(",needEcode").append(this.needEcode).append("]");
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return super.toString();
        }
    }

    public static class Builder {
        private String api;
        private String version;
        private Map<String, String> data = null;
        private Map<String, String> headers = null;
        private MethodEnum method;
        private boolean wua;
        private boolean needEcode;

        /**
         * Defaults are POST, wua off and needEcode on; api, version, data and headers start null.
         */
        public Builder() {
            this.method = MethodEnum.POST;
            this.wua = false;
            this.needEcode = true;
        }

        public Builder setApi(String api) {
            if (TextUtils.isEmpty(api)) {
            }

            this.api = api;
            return this;
        }

        public Builder setVersion(String version) {
            if (TextUtils.isEmpty(version)) {
            }

            this.version = version;
            return this;
        }

        public Builder setMethod(MethodEnum method) {
            this.method = method;
            return this;
        }

        /**
         * A null map is ignored, so it cannot clear data set by an earlier call; the last non-null
         * map wins.
         */
        public Builder setDataParam(Map<String, String> data) {
            if (null != data) {
                this.data = data;
            }
            return this;
        }

        /**
         * Same null-ignoring rule as setDataParam.
         */
        public Builder setHeaders(Map<String, String> headers) {
            if (null != headers) {
                this.headers = headers;
            }
            return this;
        }

        public Builder useWua(boolean useWua) {
            this.wua = useWua;
            return this;
        }


        public Builder setNeedEcode(boolean needEcode) {
            this.needEcode = needEcode;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current state, and all requests built
         * from one builder share the same map references.
         */
        public CNMtopRequest build() {
            return new CNMtopRequest(this);
        }
    }
}
