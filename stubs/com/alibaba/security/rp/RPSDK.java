// Stand-in for RP (real-person verification) SDK: there is no face check here, so a verification ends not verified.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {

    public enum RPSDKEnv {
        RPSDKEnv_DAILY, RPSDKEnv_PRE, RPSDKEnv_ONLINE
    }

    public enum AUDIT {
        AUDIT_NOT, AUDIT_IN_AUDIT, AUDIT_PASS, AUDIT_FAIL, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    private static RPSDKEnv sEnv;
    private static Context sContext;

    public static void initialize(RPSDKEnv env, Context context) {
        sEnv = env;
        sContext = context;
    }

    public static void start(String token, Context context, RPCompletedListener listener) {
        if (listener != null) {
            listener.onAuditResult(token == null || token.isEmpty() ? AUDIT.AUDIT_EXCEPTION : AUDIT.AUDIT_NOT);
        }
    }
}
