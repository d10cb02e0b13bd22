// Stand-in for WindVane SDK: what bridge plugins see of the web view that called them.
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    Context getContext();

    View getView();

    void loadUrl(String url);

    String getUrl();

    void evaluateJavascript(String script);

    void fireEvent(String event, String data);
}
