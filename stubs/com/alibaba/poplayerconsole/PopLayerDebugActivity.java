// Stand-in for PopLayer debug console: whether debugging was switched on.
package com.alibaba.poplayerconsole;

public class PopLayerDebugActivity {
    private static boolean sStartDebug;

    public static boolean isStartDebug() {
        return sStartDebug;
    }

    public static void setStartDebug(boolean startDebug) {
        sStartDebug = startDebug;
    }
}
