// Stand-in for PopLayer debug console: the WindVane plugin that switches debugging on and off.
package com.alibaba.poplayerconsole.debug;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.poplayerconsole.PopLayerDebugActivity;

public class PopLayerDebugManager extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("startDebug".equals(action) || "stopDebug".equals(action)) {
            PopLayerDebugActivity.setStartDebug("startDebug".equals(action));
            callback.success();
            return true;
        }
        return false;
    }
}
