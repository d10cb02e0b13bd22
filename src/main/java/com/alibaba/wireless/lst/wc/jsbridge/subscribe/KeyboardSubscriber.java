/*
 * Handles show and hide bridge calls by toggling the soft keyboard for the attached web view's
 * View, and go by finishing the host Activity; every path returns null.
 */
package com.alibaba.wireless.lst.wc.jsbridge.subscribe;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alibaba.wireless.lst.wc.jsbridge.BaseSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeResult;
import com.alibaba.wireless.lst.wc.utils.KeyboardUtil;

public class KeyboardSubscriber extends BaseSubscriber {
    private static final String METHOD_SHOW = "show";
    private static final String METHOD_HIDE = "hide";
    private static final String METHOD_GO = "go";

    @NonNull
    @Override
    public JsBridgeResult onCall(String method, String... args) {
        switch (method) {
            case METHOD_HIDE:
                KeyboardUtil.hide(getContext(), mWebView.getView());
                break;
            case METHOD_SHOW:
                KeyboardUtil.show(getContext(), mWebView.getView());
                break;
            // go does not touch the keyboard; it closes the host Activity and does nothing when no
            // host is found.
            case METHOD_GO:
                Activity host = getHost();
                if (host != null) {
                    host.finish();
                }
                break;
        }
        return null;
    }
}
