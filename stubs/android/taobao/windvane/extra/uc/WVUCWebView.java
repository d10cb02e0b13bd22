// Stand-in for WindVane SDK: the UC-kernel web view with the WindVane bridge (see WVJsBridge for calls from a page).
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.View;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

public class WVUCWebView extends WebView implements IWVWebView {
    private String currentUrlReason;

    public WVUCWebView(Context context) {
        super(context);
        WVStandardEventCenter.register(this);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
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

    /** The UC kernel is there once WindVane was started with the UC SDK keys. */
    public static boolean getUCSDKSupport() {
        String[] keys = GlobalConfig.getInstance().getUcsdkappkeySec();
        return WindVaneSDK.isInitialized() && keys != null && keys.length > 0;
    }

    /** A bridge call made by the page loaded in this view: "plugin.action(params)". */
    public WVCallBackContext callBridge(String call) {
        return WVJsBridge.getInstance().callMethod(this, call);
    }

    public void setCurrentUrl(String url, String reason) {
        currentUrlReason = reason;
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

    public void coreDestroy() {
        WVJsBridge.getInstance().onDestroy(this);
        destroy();
    }
}
