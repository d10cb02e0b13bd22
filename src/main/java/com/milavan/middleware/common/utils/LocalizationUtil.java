package com.milavan.middleware.common.utils;

import java.util.Locale;

/**
 * The language and country of the app's current locale, e.g. "zh" and "CN".
 */
public class LocalizationUtil {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
