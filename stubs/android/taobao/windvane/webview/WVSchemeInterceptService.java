// Stand-in for WindVane SDK: holds the URL interceptor that rewrites page URLs before loading.
package android.taobao.windvane.webview;

public class WVSchemeInterceptService {
    public interface WVSchemeIntercepterInterface {
        String dealUrlScheme(String url);
    }

    private static WVSchemeIntercepterInterface sIntercepter;

    public static void registerWVURLintercepter(WVSchemeIntercepterInterface intercepter) {
        sIntercepter = intercepter;
    }

    public static WVSchemeIntercepterInterface getWVURLIntercepter() {
        return sIntercepter;
    }
}
