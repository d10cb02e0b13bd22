/*
 * Answers three status bridge calls (network availability, GPS enabled and network type), each
 * with a one-entry string map marked successful; unknown method names return null.
 */
package com.alibaba.wireless.lst.wc.jsbridge.subscribe;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.alibaba.wireless.lst.wc.jsbridge.BaseSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeResult;
import com.alibaba.wireless.lst.wc.utils.LocationUtil;
import com.alibaba.wireless.lst.wc.utils.NetworkUtil;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkSubscriber extends BaseSubscriber {
    private static final String METHOD_NET_AVAILABLE = "isAvailable";
    private static final String METHOD_IS_GPS_ENABLED = "isGpsEnable";
    private static final String METHOD_GET_NET_TYPE = "getNetworkType";

    @NonNull
    @Override
    public JsBridgeResult onCall(String method, String... args) {
        // The result and its data map are created up front and filled by the matching case.
        // Booleans are stored as the strings true or false, so the page receives, for example,
        // isavailable as "true" rather than a boolean.
        JsBridgeResult result = new JsBridgeResult();
        Map<String, String> data = new HashMap<>();
        result.setData(data);

        switch (method) {
            case METHOD_NET_AVAILABLE:
                data.put("isavailable", String.valueOf(NetworkUtils.isConnected(getContext())));
                break;

            case METHOD_IS_GPS_ENABLED:
                data.put("gpsenable", String.valueOf(LocationUtil.isGPSAvaliable(getContext())));
                break;

            case METHOD_GET_NET_TYPE:
                data.put("nettype", NetworkUtil.getConnectedNetWorkType(getContext()));
                break;

            default:
                return null;
        }

        return result.setSuccess(true);
    }
}
