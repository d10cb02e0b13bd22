// Stand-in for mtopsdk: the SDK log, written through android.util.Log when printing is on and the
// level is enabled.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile boolean printLog = true;
    private static volatile boolean tLogEnabled;
    private static volatile LogEnable logEnable = LogEnable.DebugEnable;

    public static void setTLogEnabled(boolean enabled) {
        // Stored but never read, so logs never go to TLog here, unlike mtopsdk, where enabling it
        // sends them through TLog.
        tLogEnabled = enabled;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setLogEnable(LogEnable level) {
        if (level != null) {
            logEnable = level;
        }
    }

    public static boolean isLogEnable(LogEnable level) {
        return level != null && level.ordinal() >= logEnable.ordinal();
    }

    public static void d(String tag, String msg) {
        if (printLog && isLogEnable(LogEnable.DebugEnable)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (printLog && isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
