/*
 * Carries the single url parameter of the page bridge; it is null until set and is not checked
 * here.
 */
package com.jaldedor.android.lite.windvane.model;

import com.jaldedor.android.lite.windvane.model.base.WvBaseModel;

/**
 * Page bridge parameters: {url}.
 */
public class WvPageModel extends WvBaseModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
