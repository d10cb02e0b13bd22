// Stand-in for UC WebView: a load error (code and description).
package com.uc.webview.export;

public class WebResourceError {
    private final int errorCode;
    private final CharSequence description;

    public WebResourceError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return errorCode + " " + description;
    }
}
