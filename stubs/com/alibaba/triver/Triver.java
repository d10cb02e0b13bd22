// Stand-in for Triver (mini-app runtime): no runtime here; opening a mini-app shows its address in a plain page.
package com.alibaba.triver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Triver {

    public static final String EXTRA_APP_URL = "triver_app_url";

    /** Starts the mini-app page for the URL; the caller's bundle travels with it. */
    public static void openApp(Context context, Uri uri, Bundle bundle) {
        Intent intent = new Intent(context, MiniAppActivity.class);
        intent.putExtra(EXTRA_APP_URL, uri.toString());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
