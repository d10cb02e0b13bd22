/*
 * Reads four named strings from the security component's static data store and caches each one in
 * its own static field. Each getter looks its value up only while its cache is null or empty, so a
 * failed or empty lookup is tried again on the next call.
 */
package com.jaldedor.android.lite.common.util;

import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.jaldedor.android.base.util.ContextUtil;

public class SecretGuardUtils {

    /**
     * Cached values, null until a lookup returns something.
     */
    private static String ossId;
    private static String ossKey;

    private static String slsId;
    private static String slsSecret;

    public static String getOssAccessId() {
        if (TextUtils.isEmpty(ossId)) {
            ossId = getExtraString("ossAccessId");
        }
        return ossId;
    }

    public static String getOssAccessSecret() {
        if (TextUtils.isEmpty(ossKey)) {
            ossKey = getExtraString("ossAccessSecret");
        }
        return ossKey;
    }


    public static String getSlsAccessId() {
        if (TextUtils.isEmpty(slsId)) {
            slsId = getExtraString("slsAccessId");
        }
        return slsId;
    }

    public static String getSlsAccessSecret() {
        if (TextUtils.isEmpty(slsSecret)) {
            slsSecret = getExtraString("slsAccessSecret");
        }
        return slsSecret;
    }

    /**
     * Returns null when there is no manager or no data store component, or when a SecException is
     * thrown; other exceptions reach the caller. Otherwise it returns whatever the store gives for
     * the key, with "" passed as the second argument.
     */
    public static String getExtraString(String key) {
        try {
            // Uses the app-wide context from ContextUtil, so it works only after that context has
            // been set.
            SecurityGuardManager securityGuardManager  = SecurityGuardManager.getInstance(ContextUtil.getContext());

            if (null != securityGuardManager) {
                IStaticDataStoreComponent sdiComponent = securityGuardManager.getStaticDataStoreComp();
                if (null != sdiComponent) {
                    String str = sdiComponent.getExtraData(key, "");
                    return str;
                }
            }
        } catch (SecException e) {
            e.printStackTrace();
        }
        return null;
    }
}
