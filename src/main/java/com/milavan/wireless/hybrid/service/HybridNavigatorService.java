package com.milavan.wireless.hybrid.service;

import android.app.Activity;

/**
 * Page navigation asked for by a hybrid page; params is the page's JSON text.
 */
public interface HybridNavigatorService {
    void pushWindow(String params, Activity activity);

    void popTo(String params, Activity activity);

    void popWindow(String params, Activity activity);

    void setPageAlias(String alias, Activity activity);
}
