// Stand-in for WindVane SDK: the default URL interceptor; it leaves URLs as they are.
package android.taobao.windvane.extra;

import android.taobao.windvane.webview.WVSchemeInterceptService;

public class WVSchemeProcessor implements WVSchemeInterceptService.WVSchemeIntercepterInterface {
    @Override
    public String dealUrlScheme(String url) {
        return url;
    }
}
