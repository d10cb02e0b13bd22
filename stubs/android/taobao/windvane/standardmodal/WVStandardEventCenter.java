// Stand-in for WindVane SDK: fires a named event into one page, or into every live web view.
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class WVStandardEventCenter {
    private static final Map<IWVWebView, Boolean> VIEWS = Collections.synchronizedMap(new WeakHashMap<>());

    /** Web views join when they are made. */
    public static void register(IWVWebView webView) {
        VIEWS.put(webView, Boolean.TRUE);
    }

    public static void postNotificationToJS(IWVWebView webView, String name, String data) {
        if (webView != null) {
            webView.fireEvent(name, data);
        }
    }

    public static void postNotificationToJS(String name, String data) {
        for (IWVWebView webView : new ArrayList<>(VIEWS.keySet())) {
            webView.fireEvent(name, data);
        }
    }
}
