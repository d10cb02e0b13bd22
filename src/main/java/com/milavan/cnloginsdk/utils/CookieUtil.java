package com.milavan.cnloginsdk.utils;

import android.webkit.CookieManager;

/**
 * Login pages in web views read the language from a cookie.
 */
public class CookieUtil {

    public static void injectMultiLanguageCookie(String language) {
        try {
            CookieManager.getInstance().setCookie(".example", "cnLang=" + language);
        } catch (RuntimeException e) {
            // no web view engine in this process
        }
    }
}
