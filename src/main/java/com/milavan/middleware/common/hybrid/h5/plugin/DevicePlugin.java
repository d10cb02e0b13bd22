/*
 * WindVane bridge plugin that answers the devicedata action, in any letter case, by passing the
 * plugin's context and the JS callback to DeviceService, which replies with the device fields.
 */
package com.milavan.middleware.common.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.middleware.common.hybrid.h5.service.DeviceService;

public class DevicePlugin extends WVApiPlugin {

    /**
     * Package-private so that NavPlugin can match the same action name.
     */
    static final String ACTION_DEVICE_DATA = "devicedata";
    public static final String PLUGIN_NAME = "TMSDeviceBridge";

    public DevicePlugin(){}

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_DEVICE_DATA.equalsIgnoreCase(action)) {
            DeviceService.deviceData(mContext, callback);
            return true;
        }
        return false;
    }
}
