// Stand-in for UC WebView: the request a load error refers to.
package com.uc.webview.export;

import android.net.Uri;

public class WebResourceRequest {
    private final Uri url;
    private final boolean mainFrame;

    public WebResourceRequest(Uri url, boolean mainFrame) {
        this.url = url;
        this.mainFrame = mainFrame;
    }

    public Uri getUrl() {
        return url;
    }

    public boolean isForMainFrame() {
        return mainFrame;
    }

    @Override
    public String toString() {
        return String.valueOf(url);
    }
}
