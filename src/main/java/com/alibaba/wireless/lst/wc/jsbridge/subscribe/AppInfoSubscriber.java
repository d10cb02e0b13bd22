/*
 * Answers the appinfo bridge call with a map whose version entry is the app's version name
 * prefixed with Android_; for version name 2.1.0 the page receives Android_2.1.0. Other method
 * names get null.
 */
package com.alibaba.wireless.lst.wc.jsbridge.subscribe;

import android.support.annotation.NonNull;

import com.alibaba.wireless.lst.platform.core.utils.ContextUtil;
import com.alibaba.wireless.lst.wc.jsbridge.BaseSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeResult;

import java.util.HashMap;
import java.util.Map;

public class AppInfoSubscriber extends BaseSubscriber {
    private static final String METHOD_APP_INFO = "appinfo";
    
    @NonNull
    @Override
    public JsBridgeResult onCall(String method, String... args) {
        switch (method) {
            case METHOD_APP_INFO:
                Map<String, Object> appInfo = new HashMap<>();
                appInfo.put("version", "Android_" + ContextUtil.getVersionName(getContext()));
                return new JsBridgeResult()
                        .setData(appInfo)
                        .setSuccess(true);
        }
        return null;
    }
}
