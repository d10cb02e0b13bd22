/*
 * Starts the voice bill activity with the given bill type and number, and notifies the script when
 * the activity reports an action.
 */
package com.milavan.android.weex.module;

import android.content.Context;

import com.milavan.bgx.protocol.Action;
import com.milavan.middleware.common.base.VoiceBillActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class TMSVoiceModule extends TMSWeexBaseModule {
    @JSMethod
    public void doScanOnce(final JSCallback callback,String billType,String billNo) {
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }
        VoiceBillActivity.start(context,billType,billNo, new Action<String>() {
            @Override
            public void onAction(String s) {
                if (callback != null) {
                    // The callback receives an empty string; the value s delivered by the activity
                    // is not forwarded.
                    invokeCallBack(callback, "");
                }
            }

            @Override
            public void onFail(final String errorCode, final String errorMsg) {

            }
        });
    }
}
