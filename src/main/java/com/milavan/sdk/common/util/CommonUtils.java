package com.milavan.sdk.common.util;

import java.util.Collection;

/**
 * Small checks shared by the SDK.
 */
public class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
