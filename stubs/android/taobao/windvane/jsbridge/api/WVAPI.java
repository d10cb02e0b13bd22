// Stand-in for WindVane SDK: the core JSAPI set; the core plugins are not part of this stand-in, so setup only records the call.
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    private static boolean sSetup;

    public static void setup() {
        sSetup = true;
    }

    public static boolean isSetup() {
        return sSetup;
    }
}
