/*
 * Checks whether this app is in the foreground, based on the running-process list.
 */
package com.milavan.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process facts.
 */
public class CPUtil {

    /**
     * True while one of this app's processes is in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or a null process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
