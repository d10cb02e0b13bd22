package com.alibaba.wireless.lst.wc.handler;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Navigation the host supplies to the web container.
 */
public interface IBaseHandler {
    void openMainActivity(Context context);

    void open(Context context, IWVWebView webView, String url, String title, int requestCode);

    boolean shouldInterceptWebViewUrl(IWVWebView webView, String url);
}
