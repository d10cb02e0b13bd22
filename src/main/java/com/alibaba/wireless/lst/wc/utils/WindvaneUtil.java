/*
 * Finds the Activity that hosts a WindVane web view by unwrapping its context.
 */
package com.alibaba.wireless.lst.wc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.taobao.windvane.webview.IWVWebView;

public class WindvaneUtil {

    /**
     * The activity the web view lives in, or null.
     */
    public static Activity getHost(IWVWebView webView) {
        Context context = webView == null ? null : webView.getContext();
        // Walks down through base contexts, since a web view's context may wrap the activity;
        // reaching a context that is not a wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
