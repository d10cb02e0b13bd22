/*
 * Flattens a map into one string of key:value pairs, each followed by ';'. Both methods first copy
 * the map into a HashMap, so the pairs come out in hash order, not the caller's order.
 */
package com.jaldedor.android.lite.common.monitor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class KeyValueFormatter {
    private static final String SEPARATOR_KEY_VALUE = ":";
    private static final String SEPARATOR_PAIR = ";";

    /**
     * A non-empty prefix is followed directly by the pairs, while a null or empty prefix makes the
     * output start with ';'. Example: prefix "a:1;" with {b=2} gives "a:1;b:2;". An empty or null
     * map returns the prefix as given, even null.
     */
    public static String formatToKeyValueString(String prefix, Map<String, ?> map) {
        if (map == null || map.size() == 0) {
            return prefix;
        }
        Map<String, ?> tMap = new HashMap<>(map);
        StringBuilder sb;
        if (TextUtils.isEmpty(prefix)) {
            sb = new StringBuilder(SEPARATOR_PAIR);
        } else {
            sb = new StringBuilder(prefix);
        }
        for (Map.Entry<String, ?> entry : tMap.entrySet()) {
            sb.append(entry.getKey())
                    .append(SEPARATOR_KEY_VALUE)
                    .append(entry.getValue())
                    .append(SEPARATOR_PAIR);
        }
        return sb.toString();
    }

    /**
     * Uses the same format with no prefix: {k=v} gives ";k:v;", and a null or empty map gives "".
     */
    public static String formatToKeyValueString(Map<String, ?> map) {
        if (map == null || map.size() == 0) {
            return "";
        }
        Map<String, ?> tMap = new HashMap<>(map);
        StringBuilder sb;
        sb = new StringBuilder(SEPARATOR_PAIR);
        for (Map.Entry<String, ?> entry : tMap.entrySet()) {
            sb.append(entry.getKey())
                    .append(SEPARATOR_KEY_VALUE)
                    .append(entry.getValue())
                    .append(SEPARATOR_PAIR);
        }
        return sb.toString();
    }
}
