package com.milavan.sdk.common.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the SDK code that has none at hand.
 */
public class ContextUtil {

    private static Application sContext;

    public static void setContext(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        return sContext;
    }
}
