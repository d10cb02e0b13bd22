/*
 * Turns SSL, SPDY and HTTPS validation on or off together in the network library's global
 * configuration.
 */
package com.jaldedor.android.lite.common.util;

import anetwork.channel.config.NetworkConfigCenter;

public class DebugUtils {
    public static void setHttpsEnabled(boolean flag) {
        NetworkConfigCenter.setSSLEnabled(flag);
        NetworkConfigCenter.setSpdyEnabled(flag);
        NetworkConfigCenter.setHttpsValidationEnabled(flag);
    }
}
