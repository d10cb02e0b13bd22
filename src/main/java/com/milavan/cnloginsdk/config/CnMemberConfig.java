/*
 * Keeps process-wide member settings behind static accessors: the SDK version string and its
 * checks, a slot for the seize-mobile logout callback, the revise-name switch, and the
 * correct-name condition, which falls back to a default that always returns false.
 */
package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.network.callback.CorrectNameCondition;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;

public class CnMemberConfig {
    public static final String CNLOGIN_SDK_VERSION = "2.3.5.0";

    /**
     * Null until set; every accessor is synchronized on the class, so readers see the latest
     * callback.
     */
    private static SeizeMobileLogoutCallback seizeMobileLogoutCallback = null;

    /**
     * Volatile without locking, since it is a single boolean that is only read or written, never
     * updated in a compound step.
     */
    private static volatile boolean enableReviseName = false;

    private static CorrectNameCondition correctNameCondition = null;

    public static synchronized SeizeMobileLogoutCallback getSeizeMobileLogoutCallback() {
        return seizeMobileLogoutCallback;
    }

    public static synchronized void setSeizeMobileLogoutCallback(SeizeMobileLogoutCallback callback) {
        CnMemberConfig.seizeMobileLogoutCallback = callback;
    }

    public static synchronized void clearSeizeMobileLogoutCallback() {
        CnMemberConfig.seizeMobileLogoutCallback = null;
    }

    public static boolean isEnableReviseName() {
        return CnMemberConfig.enableReviseName;
    }

    public static void setEnableReviseName(boolean useReviseName) {
        CnMemberConfig.enableReviseName = useReviseName;
    }

    /**
     * Never returns null: when no condition has been set, or null was set, the default is
     * returned.
     */
    public static synchronized CorrectNameCondition getCorrectNameCondition() {
        if (CnMemberConfig.correctNameCondition == null) {
            return DEFAULT_CORRECT_NAME_CONDITION;
        }
        return CnMemberConfig.correctNameCondition;
    }

    private static final CorrectNameCondition DEFAULT_CORRECT_NAME_CONDITION =
        new CorrectNameCondition() {
            @Override
            public boolean canCorrectName(CnFullInfo cnFullInfo) {
                // 默认不允许纠正身份证名字
                return false;
            }
        };

    public static synchronized void setCorrectNameCondition(CorrectNameCondition correctNameCondition) {
        CnMemberConfig.correctNameCondition = correctNameCondition;
    }

    public static String getCnLoginSdkVersionNumber() {
        return CNLOGIN_SDK_VERSION.replaceAll("\\.", "");
    }

    public static void checkCnLoginVersion() {
        String[] vStrs = CNLOGIN_SDK_VERSION.split("\\.");
        //子版本号不能大于9
        for (String strVersion : vStrs) {
            Integer subVersion  = Integer.valueOf(strVersion);
            if (subVersion >= 10) {
                throw new IllegalStateException("CnLoginSdk version illegal, sub version must less than 10");
            }
        }
    }
}
