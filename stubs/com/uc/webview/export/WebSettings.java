// Stand-in for UC WebView: the settings of one web view, kept as plain values.
package com.uc.webview.export;

public class WebSettings {
    private boolean javaScriptEnabled;
    private boolean domStorageEnabled;
    private boolean useWideViewPort;
    private boolean loadWithOverviewMode;
    private boolean builtInZoomControls;
    private boolean supportZoom = true;
    /**
     * This stub uses one fixed user agent for every view, while a real web view builds it from the
     * device and engine.
     */
    private String userAgent = "Mozilla/5.0 (Linux; Android) UCWebView";

    public void setJavaScriptEnabled(boolean flag) {
        javaScriptEnabled = flag;
    }

    public boolean getJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    public void setDomStorageEnabled(boolean flag) {
        domStorageEnabled = flag;
    }

    public boolean getDomStorageEnabled() {
        return domStorageEnabled;
    }

    public void setUseWideViewPort(boolean flag) {
        useWideViewPort = flag;
    }

    public boolean getUseWideViewPort() {
        return useWideViewPort;
    }

    public void setLoadWithOverviewMode(boolean flag) {
        loadWithOverviewMode = flag;
    }

    public boolean getLoadWithOverviewMode() {
        return loadWithOverviewMode;
    }

    public void setBuiltInZoomControls(boolean flag) {
        builtInZoomControls = flag;
    }

    public boolean getBuiltInZoomControls() {
        return builtInZoomControls;
    }

    public void setSupportZoom(boolean flag) {
        supportZoom = flag;
    }

    public boolean supportZoom() {
        return supportZoom;
    }

    public String getUserAgentString() {
        return userAgent;
    }

    public void setUserAgentString(String ua) {
        userAgent = ua;
    }
}
