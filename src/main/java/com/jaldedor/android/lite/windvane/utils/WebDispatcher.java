package com.jaldedor.android.lite.windvane.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaldedor.android.lite.windvane.internal.WvConstant;

import java.util.regex.Pattern;

/**
 * Hands URLs the web view should not load to other apps.
 */
public class WebDispatcher {
    private static final Pattern GOODS = Pattern.compile(
            "^https?://(item\\.taobao\\.com/item\\.htm|detail\\.tmall\\.com/item\\.htm|[a-z.]*m\\.taobao\\.com/awp/core/detail\\.htm|detail\\.m\\.tmall\\.com/item\\.htm)\\?.*\\bid=\\d+.*");

    /**
     * A Taobao/Tmall goods page opens in the Taobao app when it is installed; false leaves it to
     * the web view.
     */
    public static boolean openTaobaoWebGoods(Context context, String url) {
        if (context == null || url == null || !GOODS.matcher(url).matches()) {
            return false;
        }
        String target = WvConstant.TAOBAO_SCHEME + url.substring(url.indexOf("://"));
        return tryOpenScheme(context, target);
    }

    /**
     * Starts the app that takes the URL's scheme; false when none does.
     */
    public static boolean tryOpenScheme(Context context, String url) {
        if (context == null || url == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
