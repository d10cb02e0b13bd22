// Stand-in for WindVane SDK: the reply channel of one bridge call; it sends the result to the page and keeps it for the caller to read.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private IWVWebView webview;
    private String token;
    private Boolean succeeded;
    private String resultJson;

    public WVCallBackContext(IWVWebView webview) {
        this.webview = webview;
    }

    public WVCallBackContext(IWVWebView webview, String token) {
        this.webview = webview;
        this.token = token;
    }

    public IWVWebView getWebview() {
        return webview;
    }

    public void setWebview(IWVWebView webview) {
        this.webview = webview;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void fireEvent(String event, String data) {
        if (webview != null) {
            webview.fireEvent(event, data);
        }
    }

    public void fireEvent(String event) {
        fireEvent(event, "{}");
    }

    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        result.setSuccess();
        reply(true, result.toJsonString());
    }

    public void success(String msg) {
        reply(true, msg);
    }

    public void error() {
        error(new WVResult());
    }

    public void error(WVResult result) {
        reply(false, result.toJsonString());
    }

    public void error(String msg) {
        reply(false, msg);
    }

    public void setNeedfireNativeEvent(String eventName, boolean needfireNativeEvent) {
    }

    private void reply(boolean success, String json) {
        succeeded = success;
        resultJson = json == null ? "{}" : json;
        if (webview != null) {
            webview.evaluateJavascript("window.WindVane&&window.WindVane." + (success ? "onSuccess" : "onFailure")
                    + "(" + JSONObject.quote(String.valueOf(token)) + "," + JSONObject.quote(resultJson) + ");");
        }
    }

    /** Whether success/error has been called yet. */
    public boolean isAnswered() {
        return succeeded != null;
    }

    public boolean isSuccess() {
        return Boolean.TRUE.equals(succeeded);
    }

    /** The JSON (or message) last handed to success/error. */
    public String getResultJson() {
        return resultJson;
    }
}
