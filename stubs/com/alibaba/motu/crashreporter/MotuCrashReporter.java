// Stand-in for Motu crash reporter: once enabled, catches uncaught exceptions, adds the listener's data and
// the user nick, writes the record to files/motu_crash/ and hands the exception on to the previous handler.
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class MotuCrashReporter implements Thread.UncaughtExceptionHandler {

    private static final MotuCrashReporter sInstance = new MotuCrashReporter();
    private Context mContext;
    private String mAppId;
    private String mUserNick;
    private IUTCrashCaughtListener mListener;
    private Thread.UncaughtExceptionHandler mPrevious;

    public static MotuCrashReporter getInstance() {
        return sInstance;
    }

    /**
     * The stub keeps only appId, userNick and the context, ignoring appKey, appVersion, channel
     * and the ReporterConfigure switches, while the real reporter uses them, for example to decide
     * whether ANRs are caught.
     */
    public synchronized void enable(Context context, String appId, String appKey, String appVersion,
                                    String channel, String userNick, ReporterConfigure configure) {
        if (mContext != null) {
            return;
        }
        mContext = context == null ? null : context.getApplicationContext();
        mAppId = appId;
        mUserNick = userNick;
        mPrevious = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public synchronized void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        mListener = listener;
    }

    public synchronized void setUserNick(String userNick) {
        mUserNick = userNick;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter record = new StringWriter();
        PrintWriter pw = new PrintWriter(record);
        pw.println("appId=" + mAppId + " nick=" + mUserNick + " thread=" + thread.getName());
        try {
            Map<String, Object> extra = mListener == null ? null : mListener.onCrashCaught(thread, throwable);
            if (extra != null) {
                pw.println("extra=" + extra);
            }
        } catch (Throwable ignored) {
        }
        throwable.printStackTrace(pw);
        pw.flush();
        Log.e("MotuCrash", record.toString());
        if (mContext != null) {
            File dir = new File(mContext.getFilesDir(), "motu_crash");
            if (dir.exists() || dir.mkdirs()) {
                try (FileWriter out = new FileWriter(new File(dir, System.currentTimeMillis() + ".txt"))) {
                    out.write(record.toString());
                } catch (Exception ignored) {
                }
            }
        }
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
