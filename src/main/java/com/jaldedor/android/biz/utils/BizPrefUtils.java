/*
 * Reads and writes one boolean HTTPS flag in the shared SPUtils store; the read yields true until
 * a value has been written.
 */
package com.jaldedor.android.biz.utils;

import com.milavan.middleware.common.utils.SPUtils;

/**
 * <b>功能描述：</b>  缓存业务SP数据.<p>
 */

public class BizPrefUtils {

    private static final String KEY_HTTPS_DISABLED = "httpsDisabled";

    public static boolean isHttpsEnabled() {
        return SPUtils.instance().getBoolean(KEY_HTTPS_DISABLED, true);
    }

    public static void setHttpsEnabled(boolean enable) {
        SPUtils.instance().putBoolean(KEY_HTTPS_DISABLED, enable);
    }
}
