/*
 * Binds a user id as this device's alias in the push service and logs the asynchronous result.
 */
package com.jaldedor.android.lite.common.util;

import android.text.TextUtils;

import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.lite.common.tlog.XNLog;

public class PushUtils {


    public static void binUserId(String userId) {
        // A null or empty id does nothing.
        if (TextUtils.isEmpty(userId)) return;
        try {
            TaobaoRegister.setAlias(ContextUtil.getContext(), userId, new ICallback() {

                @Override
                public void onSuccess() {
                    // Both success and failure are only logged at error level; the caller gets no
                    // result.
                    XNLog.e("TaobaoRegister", "setAlias onSuccess");
                }

                @Override
                public void onFailure(String errorCode, String errorDesc) {
                    XNLog.e("TaobaoRegister", "setAlias onFailure "  + errorCode + " " + errorDesc);
                }
            });
        }catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
