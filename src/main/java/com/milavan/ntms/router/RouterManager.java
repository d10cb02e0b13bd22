package com.milavan.ntms.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.milavan.wireless.sdk.router.builder.IBuilder;
import com.milavan.wireless.sdk.router.Router;

/**
 * Opens pages named by a uri "group/page?key=value&..." through the app router: the path becomes
 * the route "/group/page", each query parameter a string extra, and the whole uri travels along
 * so the page can read it back with getUri. "_finish=1" closes the calling activity.
 */
public class RouterManager {

    public static final String KEY_ROUTER_URI = "key_ntms_router_uri";

    public static void openUri(String uri, Activity activity) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        open(uri);
        Uri parsed = Uri.parse(uri);
        if (activity != null && "1".equals(parsed.getQueryParameter("_finish"))) {
            activity.finish();
        }
    }

    public static void openUri(String uri, Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            openUri(uri, fragment.getActivity());
        } else {
            open(uri);
        }
    }

    public static void openUri(String uri, Context context) {
        if (context instanceof Activity) {
            openUri(uri, (Activity) context);
        } else {
            open(uri);
        }
    }

    private static void open(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Uri parsed = Uri.parse(uri);
        String path = parsed.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        IBuilder builder = Router.getInstance().build(path.startsWith("/") ? path : "/" + path);
        for (String key : parsed.getQueryParameterNames()) {
            builder.paramString(key, parsed.getQueryParameter(key));
        }
        builder.paramString(KEY_ROUTER_URI, uri);
        builder.route();
    }

    /**
     * The uri the page was opened with, or null when it was not opened through openUri.
     */
    public static Uri getUri(Intent intent) {
        if (intent == null) {
            return null;
        }
        String uri = intent.getStringExtra(KEY_ROUTER_URI);
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }
}
