// Stand-in for WindVane SDK: page monitoring switch; init only records the call.
package android.taobao.windvane.monitor;

public class WVMonitor {
    private static boolean sInited;

    public static void init() {
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }
}
