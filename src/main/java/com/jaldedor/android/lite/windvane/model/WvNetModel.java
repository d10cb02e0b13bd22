/*
 * Holds the net bridge parameters as plain strings with getters and setters. No field is parsed or
 * checked here, so data and header stay JSON text, and any of the four is null until it is set.
 */
package com.jaldedor.android.lite.windvane.model;

import com.jaldedor.android.lite.windvane.model.base.WvBaseModel;

/**
 * Net bridge parameters: {url, data, header, method}; data and header are JSON object texts.
 */
public class WvNetModel extends WvBaseModel {
    private String url;
    private String data;
    private String header;
    private String method;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
