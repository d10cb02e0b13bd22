// Stand-in for RP (real-person verification) SDK: its web bridge; "verify" runs RPSDK.start with the page's token.
package com.alibaba.security.realidentity.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.security.rp.RPSDK;

public class RP extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"verify".equals(action)) {
            return false;
        }
        RPSDK.start(params, mContext, audit -> {
            WVResult result = new WVResult();
            result.addData("audit", audit.name());
            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                callback.success(result);
            } else {
                callback.error(result);
            }
        });
        return true;
    }
}
