/*
 * Builds the map handed back to callbacks: a boolean under "result" and, only when one is given, a
 * message under "msg".
 */
package com.milavan.android.weex.util;

import java.util.HashMap;
import java.util.Map;

public class CallbackUtils {

    public final static String CALLBACK_RESULT = "result";

    public final static String CALLBACK_MSG = "msg";

    public static Map<String, Object> buildResultMap(boolean result, String msg) {

        Map<String, Object> map = new HashMap<>();
        map.put(CALLBACK_RESULT, result);
        // A null msg leaves the "msg" key out rather than storing null.
        if (null != msg) {
            map.put(CALLBACK_MSG, msg);
        }
        return map;
    }

}
