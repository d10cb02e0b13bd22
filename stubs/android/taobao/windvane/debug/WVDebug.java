// Stand-in for WindVane SDK: the debug tools switch; there is no debug console here, so init only records the call.
package android.taobao.windvane.debug;

public class WVDebug {
    private static boolean sInited;

    public static void init() {
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }
}
