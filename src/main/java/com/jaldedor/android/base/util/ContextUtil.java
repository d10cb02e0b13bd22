package com.jaldedor.android.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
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
