// Stand-in for WindVane SDK: the process-wide table of bridge plugin classes by name.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> clazz) {
        registerPlugin(name, clazz, true);
    }

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> clazz, boolean isSupportDebug) {
        if (name != null && clazz != null) {
            PLUGINS.put(name, clazz);
        }
    }

    public static void unregisterPlugin(String name) {
        PLUGINS.remove(name);
    }

    public static boolean isRegistered(String name) {
        return PLUGINS.containsKey(name);
    }

    /** A new plugin instance bound to the web view, or null when the name is not registered. */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> clazz = PLUGINS.get(name);
        if (clazz == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = clazz.getDeclaredConstructor().newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (Exception e) {
            return null;
        }
    }
}
