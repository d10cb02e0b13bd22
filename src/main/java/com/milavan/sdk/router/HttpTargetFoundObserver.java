/*
 * Handles URLs routed to web content: once checkSession lets a URL through, it sets the title bar
 * from the __webview_options__ query parameter and opens the URL as an H5 page.
 */
package com.milavan.sdk.router;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.milavan.sdk.common.util.H5Util;

public class HttpTargetFoundObserver extends com.milavan.phoenix.HttpTargetFoundObserver {

    @Override
    public void onHandleURL(@NonNull Context context, @NonNull String url, @Nullable Integer requestCode) {
        if(checkSession(context,url)){
            String param = Uri.parse(url).getQueryParameter("__webview_options__");
            H5Util.showTitleBar(param);
            H5Util.startPage(url);
        }
    }

    private static boolean checkSession(Context context, @NonNull String url) {
        Uri uri = Uri.parse(url);

        // Every path below returns true, whether the type is absent, one of the two listed values
        // or anything else, so every URL is opened.
        String bizSessionType = uri.getQueryParameter("bizSessionType");
        if (TextUtils.isEmpty(bizSessionType)) {
            //无业务类型，直接跳转
            return true;
        }
        switch (bizSessionType) {
            case "type_session_group":
                return true;
            case "type_session_default":
                return true;
        }
        return true;
    }
}
