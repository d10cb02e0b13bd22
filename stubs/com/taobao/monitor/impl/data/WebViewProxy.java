// Stand-in for Taobao APM: forwards to the web view checker the app installs.
package com.taobao.monitor.impl.data;

import android.view.View;

public class WebViewProxy extends AbsWebView {

    public static final WebViewProxy INSTANCE = new WebViewProxy();
    private AbsWebView mReal;

    public void setReal(AbsWebView real) {
        mReal = real;
    }

    @Override
    public boolean isWebView(View view) {
        return mReal != null && mReal.isWebView(view);
    }

    @Override
    public int getProgress(View webView) {
        return mReal == null ? 0 : mReal.getProgress(webView);
    }
}
