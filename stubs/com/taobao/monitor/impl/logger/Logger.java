// Stand-in for Taobao APM: debug log switch.
package com.taobao.monitor.impl.logger;

public class Logger {

    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
