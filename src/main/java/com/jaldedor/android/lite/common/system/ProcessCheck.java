/*
 * Finds the running process's name by matching this process's pid against ActivityManager's list
 * of running app processes, caches it, and uses it to decide whether this is the main process.
 * init must run before isMainProcess; until then isMainProcess returns false, the default of the
 * static boolean.
 */
package com.jaldedor.android.lite.common.system;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * @name ProcessCheck
 * @desc 多进程检测工具
 */
public class ProcessCheck {
    //当前进程名
    private static String s_curProcessName;
    //是否主进程
    private static boolean s_isMainProcess;

    /**
     * 初始化多进程检测
     */
    public static void init(Context context) {
        String curProcessName = getCurProcessName(context);
        //进程名与包名不同且不为空时视为非主进程
        if (!TextUtils.equals(context.getPackageName(), curProcessName) && !TextUtils.isEmpty(curProcessName)) {
            s_isMainProcess = false;
        } else {
            s_isMainProcess = true;
        }
    }


    public static boolean isMainProcess() {
        return s_isMainProcess;
    }


    public static String getCurProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Only a name that was found is cached; a failed lookup returns null and is tried again on
        // the next call.
        if (s_curProcessName != null) {
            return s_curProcessName;
        }
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context
                        .ACTIVITY_SERVICE);

        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager
                    .getRunningAppProcesses();
            if (runningApps != null && runningApps.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo.pid == pid) {
                        s_curProcessName = procInfo.processName;
                        return s_curProcessName;
                    }
                }
            }
        }
        return null;
    }

}
