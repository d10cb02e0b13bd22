package com.milavan.umbra.common.util;

public class ValidateUtil {

    /**
     * True for null, empty or blank text.
     */
    public static boolean validateEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
