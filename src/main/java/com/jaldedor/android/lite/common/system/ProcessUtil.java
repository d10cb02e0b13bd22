/*
 * Ends the app process after finishing every activity held by ActivityStack, and can schedule a
 * relaunch of the splash activity through AlarmManager. restartApplication only schedules the
 * launch; the caller has to kill the process itself for it to act as a restart.
 */
package com.jaldedor.android.lite.common.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.milavan.umbra.activity.ActivityStack;

public class ProcessUtil {


    /**
     * 结束当前进程
     */
    public static void killProcess() {
        // 结束所有的Activity
        ActivityStack.finishAll();
        Process.killProcess(Process.myPid());
    }

    /**
     * 重启当前进程
     *
     * @param context
     * @param delayMillis
     */
    public static void restartApplication(Context context, int delayMillis) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // The target is named by class string, so renaming or moving SplashActivity breaks this
        // silently.
        intent.setClassName(context.getPackageName(), "com.jaldedor.android.lite.activity.SplashActivity");
        PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            // From KitKat, set() may be deferred by the system, so setExact is used to fire on
            // time. A delay of -1 puts the alarm one millisecond in the past, so it fires at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, restartIntent);
            } else {
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, restartIntent);
            }
        }
    }


}
