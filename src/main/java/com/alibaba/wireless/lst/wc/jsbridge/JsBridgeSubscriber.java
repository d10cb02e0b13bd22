/*
 * Contract for a bridge handler: attach binds it to a web view, then onCall answers named methods
 * with a JsBridgeResult, alongside lifecycle and activity-result callbacks.
 */
package com.alibaba.wireless.lst.wc.jsbridge;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.wireless.lst.wc.Lifecycle;

public interface JsBridgeSubscriber extends Lifecycle {
    @NonNull
    JsBridgeResult onCall(String method, String... args);

    void attach(@NonNull IWVWebView webView);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
