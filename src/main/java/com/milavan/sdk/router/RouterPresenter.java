package com.milavan.sdk.router;

import android.text.TextUtils;

import com.milavan.sdk.router.config.RouterConfig;

/**
 * Decides how notification targets are opened.
 */
public class RouterPresenter {
    private static final String HOME_KEY = "wb_home";

    /** True when the uri leads to the home page, whatever its query, so it opens as the home key. */
    public static boolean isHomeKeyNeedProcess(String uri) {
        return !TextUtils.isEmpty(uri) && HOME_KEY.equals(RouterConfig.toKey(uri));
    }
}
