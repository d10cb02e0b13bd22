/*
 * Collects query parameters on a URI builder fixed to one scheme and host, from a Bundle, a String
 * map or both. Each addParam returns the same builder for chaining. buildUri can be called at any
 * point, and parameters keep the order they were added in.
 */
package com.milavan.middleware.common.poplayer;

import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

/**
 * Builds a "scheme://host?k=v..." URI from bundle and map entries; null keys and values are
 * skipped.
 */
public class UrlBuilder {
    private final Uri.Builder mBuilder;

    public UrlBuilder(String scheme, String host) {
        mBuilder = new Uri.Builder().scheme(scheme).authority(host);
    }

    public UrlBuilder addParam(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Bundle values may be of any type; String.valueOf turns them into text, for
                // example an Integer 5 becomes "5".
                Object value = bundle.get(key);
                if (key != null && value != null) {
                    // appendQueryParameter encodes the key and value, so callers pass raw text.
                    mBuilder.appendQueryParameter(key, String.valueOf(value));
                }
            }
        }
        // Returning this lets calls chain, e.g. new UrlBuilder(s,
        // h).addParam(b).addParam(m).buildUri().
        return this;
    }

    public UrlBuilder addParam(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public Uri buildUri() {
        return mBuilder.build();
    }
}
