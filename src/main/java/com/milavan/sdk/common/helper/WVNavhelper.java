/*
 * Starts TMSWindvaneActivity with the URL as its "url" extra.
 */
package com.milavan.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.milavan.middleware.common.hybrid.h5.TMSWindvaneActivity;

/**
 * Opens a URL in the WindVane H5 container.
 */
public class WVNavhelper {

    public static void gotoWVWebView(Context context, String url) {
        Intent intent = new Intent(context, TMSWindvaneActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            // Required when starting from a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
