// Stand-in for Weex SDK: lenient conversion of script values, and the clock.
package com.taobao.weex.utils;

public class WXUtils {
    public static Boolean getBoolean(Object value, Boolean df) {
        if (value == null) {
            return df;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = value.toString().trim();
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s)) {
            return false;
        }
        return df;
    }

    public static String getString(Object value, String df) {
        return value == null ? df : value.toString();
    }

    public static Integer getInteger(Object value, Integer df) {
        if (value == null) {
            return df;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            String s = value.toString().trim();
            if (s.endsWith("px")) {
                s = s.substring(0, s.length() - 2);
            }
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return df;
        }
    }

    public static long getFixUnixTime() {
        return System.currentTimeMillis();
    }
}
