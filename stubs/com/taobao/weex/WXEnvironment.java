// Stand-in for Weex SDK: debug switches set by the developer scan page.
package com.taobao.weex;

public class WXEnvironment {
    public static boolean sDebugServerConnectable;
    public static boolean sRemoteDebugMode;
    public static String sRemoteDebugProxyUrl = "";
}
