package com.milavan.sdk.router.config;

import android.text.TextUtils;

import com.milavan.phoenix.Phoenix;
import com.milavan.phoenix.Target;

public class RouterConfig {

    /**
     * The route key of a URL: its part before "?" when that is a route or a plain key (no
     * scheme); null otherwise.
     */
    public static String toKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        for (Target target : Phoenix.getTargets()) {
            if (path.equals(target.getHandleName())) {
                return path;
            }
        }
        return path.contains("://") ? null : path;
    }
}
