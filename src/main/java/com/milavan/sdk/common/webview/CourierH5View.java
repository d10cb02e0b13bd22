package com.milavan.sdk.common.webview;

import com.alipay.mobile.nebula.provider.H5ViewProvider;

/**
 * The page view provider; "NO" hides the page's title bar, anything else shows it.
 */
public class CourierH5View implements H5ViewProvider {
    private final String showTitleBar;

    public CourierH5View(String showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isShowTitleBar() {
        return !"NO".equalsIgnoreCase(showTitleBar);
    }
}
