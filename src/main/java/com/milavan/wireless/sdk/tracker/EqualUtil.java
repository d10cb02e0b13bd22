package com.milavan.wireless.sdk.tracker;

/**
 * Null-safe comparisons used when searching the node chain.
 */
public class EqualUtil {

    public static boolean equalString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
