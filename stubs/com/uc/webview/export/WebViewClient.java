// Stand-in for UC WebView: receives the navigation and load events of a web view.
package com.uc.webview.export;

import android.graphics.Bitmap;

public class WebViewClient {
    public static final int ERROR_HOST_LOOKUP = -2;
    public static final int ERROR_TIMEOUT = -8;

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }
}
