package com.jaldedor.android.base.util;

/**
 * Base64 (RFC 4648, with padding) of byte arrays.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
