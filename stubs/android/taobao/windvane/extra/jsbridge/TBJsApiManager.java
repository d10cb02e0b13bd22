// Stand-in for WindVane SDK: the Taobao JSAPI set; those plugins are not part of this stand-in, so init only records the call.
package android.taobao.windvane.extra.jsbridge;

public class TBJsApiManager {
    private static boolean sInited;

    public static void initJsApi() {
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }
}
