/*
 * Answers the script with a success result map carrying both the device's system timestamp and the
 * server timestamp from TimeUtil. Nothing is sent when the callback is null.
 */
package com.milavan.android.weex.module;

import com.milavan.android.weex.util.CallbackUtils;
import com.milavan.middleware.common.utils.TimeUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class TMSWeexConfigModule extends TMSWeexBaseModule {
    @JSMethod
    public void getTime(JSCallback callback) {
        if (callback != null) {
            Map<String, Object> jsonObject = CallbackUtils.buildResultMap(true, null);
            jsonObject.put("systemTime", TimeUtil.getSystemTimeStamp());
            jsonObject.put("serverTime", TimeUtil.getServerTimeStamp());
            invokeCallBack(callback, jsonObject);
        }
    }
}
