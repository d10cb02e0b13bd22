// Stand-in for WindVane SDK: the system-kernel (android.webkit) web view with the WindVane bridge.
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public class WVWebView extends WebView implements IWVWebView {

    public WVWebView(Context context) {
        super(context);
        WVStandardEventCenter.register(this);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WVStandardEventCenter.register(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void fireEvent(String event, String data) {
        evaluateJavascript("window.WindVane&&window.WindVane.fireEvent(" + JSONObject.quote(event) + ","
                + JSONObject.quote(data == null ? "{}" : data) + ");");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVJsBridge.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        WVJsBridge.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        WVJsBridge.getInstance().onResume(this);
    }

    @Override
    public void destroy() {
        WVJsBridge.getInstance().onDestroy(this);
        super.destroy();
    }
}
