package com.jaldedor.android.lite.common.util;

import com.jaldedor.android.base.util.ContextUtil;
import com.ut.device.UTDevice;

/**
 * Small app-wide helpers.
 */
public class XNUtils {

    /**
     * The device id the server knows this install by: the UT device id.
     */
    public static String getDeviceId() {
        return UTDevice.getUtdid(ContextUtil.getContext());
    }
}
