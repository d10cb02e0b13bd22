// Stand-in for WindVane SDK: dispatches a page's bridge call "plugin.action(params)" to the plugin registered under that name.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class WVJsBridge {
    private static final WVJsBridge INSTANCE = new WVJsBridge();
    // Plugin instances live per web view, so a plugin gets activity results for the calls it made and its page's pause/resume.
    private final Map<IWVWebView, Map<String, WVApiPlugin>> entries = new WeakHashMap<>();
    private boolean inited;
    private int tokens;

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /** Parses "plugin.action(params)" and calls it; params may be empty. */
    public WVCallBackContext callMethod(IWVWebView webView, String call) {
        int dot = call.indexOf('.');
        int open = call.indexOf('(', dot);
        String plugin = call.substring(0, dot);
        String action = open < 0 ? call.substring(dot + 1) : call.substring(dot + 1, open);
        String params = open < 0 ? "{}" : call.substring(open + 1, call.lastIndexOf(')'));
        return call(webView, plugin, action, params);
    }

    /**
     * Calls plugin.action with params. The returned context holds what the plugin answered; a name that is
     * not registered, or an action the plugin does not take, is answered with HY_NO_HANDLER.
     */
    public synchronized WVCallBackContext call(IWVWebView webView, String pluginName, String action, String params) {
        WVCallBackContext callback = new WVCallBackContext(webView, String.valueOf(++tokens));
        WVApiPlugin plugin = getPlugin(webView, pluginName);
        boolean handled = false;
        if (plugin != null) {
            handled = plugin.execute(action, params, callback);
        }
        if (!handled && !callback.isAnswered()) {
            callback.error(new WVResult(WVResult.NO_METHOD));
        }
        return callback;
    }

    private WVApiPlugin getPlugin(IWVWebView webView, String name) {
        Map<String, WVApiPlugin> plugins = entries.get(webView);
        if (plugins == null) {
            plugins = new HashMap<>();
            entries.put(webView, plugins);
        }
        WVApiPlugin plugin = plugins.get(name);
        if (plugin == null) {
            Context context = webView == null ? null : webView.getContext();
            plugin = WVPluginManager.createPlugin(name, context, webView);
            if (plugin != null) {
                plugins.put(name, plugin);
            }
        }
        return plugin;
    }

    private Iterable<WVApiPlugin> pluginsOf(IWVWebView webView) {
        Map<String, WVApiPlugin> plugins = entries.get(webView);
        return plugins == null ? Collections.<WVApiPlugin>emptyList() : plugins.values();
    }

    public void onActivityResult(IWVWebView webView, int requestCode, int resultCode, android.content.Intent data) {
        for (WVApiPlugin plugin : pluginsOf(webView)) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause(IWVWebView webView) {
        for (WVApiPlugin plugin : pluginsOf(webView)) {
            plugin.onPause();
        }
    }

    public void onResume(IWVWebView webView) {
        for (WVApiPlugin plugin : pluginsOf(webView)) {
            plugin.onResume();
        }
    }

    public void onDestroy(IWVWebView webView) {
        Map<String, WVApiPlugin> plugins = entries.remove(webView);
        if (plugins != null) {
            for (WVApiPlugin plugin : plugins.values()) {
                plugin.onDestroy();
            }
        }
    }
}
