// Stand-in for AliMember (UCC) SDK: starts the member SDK and hands out its trust-login service.
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.ucc.UccService;

public class AliMemberSDK {

    private static Context sContext;

    public static void init(Context context, InitResultCallback callback) {
        if (context == null) {
            callback.onFailure(-1, "context is null");
            return;
        }
        sContext = context.getApplicationContext();
        callback.onSuccess();
    }

    public static boolean isInited() {
        return sContext != null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == UccService.class) {
            return (T) UccService.getInstance();
        }
        return null;
    }
}
