// Stand-in for SNS login SDK: its web bridge; there is no third-party app here, so every SNS auth is cancelled.
package com.taobao.android.sns4android.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class SNSJsbridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        callback.error("cancel");
        return true;
    }
}
