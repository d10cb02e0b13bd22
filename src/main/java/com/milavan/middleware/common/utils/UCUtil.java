package com.milavan.middleware.common.utils;

import android.taobao.windvane.extra.uc.WVUCWebView;

/**
 * Whether pages use the UC kernel (WVUCWebView) rather than the system web view.
 */
public class UCUtil {

    public static boolean isUCEnable() {
        return WVUCWebView.getUCSDKSupport();
    }
}
