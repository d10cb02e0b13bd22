// Stand-in for WindVane SDK: the core JSAPI set; setup registers the core plugin the tree holds, WVLogTool, under its class name.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.log.WVLogTool;

public class WVAPI {
    private static boolean sSetup;

    public static void setup() {
        WVPluginManager.registerPlugin("WVLogTool", WVLogTool.class);
        sSetup = true;
    }

    public static boolean isSetup() {
        return sSetup;
    }
}
