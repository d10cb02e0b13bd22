/*
 * Lets a listener receive the page title reported by a WebView.
 */
package com.jaldedor.android.lite.windvane.internal;

import com.uc.webview.export.WebView;

/** receive webview callback
 */
public interface WvFragmentCallback {

    void onReceivedTitle(WebView view, String title);
}
