package com.milavan.wireless.sdk.router.hook;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Takes over one route path: Router hands the postcard to hook() instead of opening the page.
 */
public abstract class Hook {
    private final String path;

    public Hook(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public abstract void hook(Postcard postcard);
}
