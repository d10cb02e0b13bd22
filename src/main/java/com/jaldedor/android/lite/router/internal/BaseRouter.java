/*
 * Shared helpers for router classes: builds ARouter postcards that carry the calling context as
 * their tag, and offers null guards that throw IllegalStateException when an activity or context
 * is missing.
 */
package com.jaldedor.android.lite.router.internal;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseRouter {
    
    public static final String SCHEMA = "xn://";
    
    protected static final String ROUTER_TAG = "SMART_ROUTER";
    
    /**
     * @param path aouter的路由，
     */
    protected static Postcard getRouterBuilder(Context context,
                                               @NonNull String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // The context rides along on the postcard as its tag, so it travels with the navigation
        // request built from this path.
        postcard.setTag(context);
        return postcard;
    }
    
    protected static void checkActivityNonNull(Activity activity) {
        if (activity == null) {
            throw new IllegalStateException("Activity object can not be null.");
        }
    }
    
    protected static void checkContextNonNull(Context context) {
        if (context == null) {
            throw new IllegalStateException("Context object can not be null.");
        }
    }
    
}
