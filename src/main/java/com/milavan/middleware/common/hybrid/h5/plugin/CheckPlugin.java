/*
 * WindVane bridge plugin that accepts the checkPermission action, compared case-insensitively, by
 * returning true. It returns false for every other action, so the bridge treats that action as
 * unhandled.
 */
package com.milavan.middleware.common.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class CheckPlugin extends WVApiPlugin {
    private static final String ACTION_CHECK_PERMISSION = "checkPermission";
    public static final String PLUGIN_NAME = "TPBridgeCheckHandler";

    public CheckPlugin() {
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_CHECK_PERMISSION.equalsIgnoreCase(action)) {
            return true;
        }
        return false;
    }
}
