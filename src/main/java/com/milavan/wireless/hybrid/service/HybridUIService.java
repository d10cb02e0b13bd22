package com.milavan.wireless.hybrid.service;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.wireless.hybrid.model.HybridUIRightBarModel;
import com.milavan.wireless.hybrid.model.HybridUITitleModel;

/**
 * Title bar changes asked for by a hybrid page; true when the host applied them.
 */
public interface HybridUIService {
    boolean setTiTle(Context context, HybridUITitleModel titleModel);

    boolean setRightBarItem(Context context, IWVWebView webView, HybridUIRightBarModel rightBarModel);
}
