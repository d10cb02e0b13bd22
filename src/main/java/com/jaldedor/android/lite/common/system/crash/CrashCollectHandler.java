/*
 * Installs itself as the default uncaught-exception handler. After a crash it restarts the app at
 * most once every ten minutes, then passes the exception to the previous handler and kills the
 * process. init must be called once to install the handler and to remember the previous one.
 */
package com.jaldedor.android.lite.common.system.crash;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.lite.common.system.ProcessUtil;

public class CrashCollectHandler implements Thread.UncaughtExceptionHandler {
    private static final String KEY_PREF_RESTART = "key_pref_app_restart";
    //闪退后10分钟才允许进行重启
    private static final long RESTART_MIN_INTERVAL = 10 * 60 * 1000L;


    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static volatile CrashCollectHandler INSTANCE;

    private CrashCollectHandler() {
    }

    public static CrashCollectHandler getIns() {
        if (INSTANCE == null) {
            synchronized (CrashCollectHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashCollectHandler();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        long time = System.currentTimeMillis();
        long lastRestartTime = SharedPrefUtil.instance().getLong(KEY_PREF_RESTART, 0L);
        // The last restart time is kept in shared preferences so it survives the kill. For
        // example, a crash 5 minutes after the last restart only kills the process and schedules
        // no new restart, which stops a crash loop.
        if (time - lastRestartTime > RESTART_MIN_INTERVAL) {
            // 进行重启
            SharedPrefUtil.instance().putLong(KEY_PREF_RESTART, time);
            ProcessUtil.restartApplication(ContextUtil.getContext(), -1);
        }
        // The previous handler still runs, so the system's own crash handling happens before the
        // process is killed here.
        if (mDefaultHandler != null) mDefaultHandler.uncaughtException(t, e);
        ProcessUtil.killProcess();
    }
}
