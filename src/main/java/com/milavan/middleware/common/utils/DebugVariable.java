/*
 * Holds a shared, mutable root flag and a key string constant.
 */
package com.milavan.middleware.common.utils;

public class DebugVariable {
    public static boolean sIsRootNow = false;

    public static final String SP_KEY_IS_ROOT = "sp_key_is_root";
}
