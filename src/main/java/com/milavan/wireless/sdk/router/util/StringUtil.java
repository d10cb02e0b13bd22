/*
 * True for null, empty or blank strings; e.g. "  " gives true.
 */
package com.milavan.wireless.sdk.router.util;

public class StringUtil {
    public static boolean isTrimEmptyOrNull(String s) {
        return s == null || s.trim().length() == 0;
    }
}
