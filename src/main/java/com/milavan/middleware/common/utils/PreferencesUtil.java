package com.milavan.middleware.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's default preferences file.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "preferences_util";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
