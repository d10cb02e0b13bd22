/*
 * Answers the alipayInstalled bridge call by checking whether an installed app can handle a fixed
 * URI scheme, and returns that boolean as the result data; other method names get null.
 */
package com.alibaba.wireless.lst.wc.jsbridge.subscribe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.alibaba.wireless.lst.wc.jsbridge.BaseSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeResult;

public class AliPaySubscriber extends BaseSubscriber {
    private static final String METHOD_IS_ALIPAY_INSTALL = "alipayInstalled";
    /**
     * Resolves an intent for the scheme URI, restricted first to the release package and then to
     * the test package; the result is true if either has a matching activity. Needs a non-null
     * context.
     */
    private boolean isAliPayInstalled(Context context) {
        Intent aliPayIntent = new Intent();
        aliPayIntent.setData(Uri.parse("alipays://null"));
        aliPayIntent.setPackage("com.eg.android.AlipayGphone");
        if (aliPayIntent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        aliPayIntent.setPackage("com.eg.android.AlipayGphone.test");
        return aliPayIntent.resolveActivity(context.getPackageManager()) != null;
    }

    @NonNull
    @Override
    public JsBridgeResult onCall(String method, String... args) {
        switch (method) {
            case METHOD_IS_ALIPAY_INSTALL:
                return new JsBridgeResult()
                        .setData(isAliPayInstalled(getContext()))
                        .setSuccess(true);

            default:
                return null;
        }
    }
}
