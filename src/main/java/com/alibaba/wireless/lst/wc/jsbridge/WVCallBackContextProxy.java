/*
 * Wraps an existing WindVane callback context and forwards each overridden call (token, web view,
 * events, success and error replies) to the wrapped instance. A subclass can therefore override
 * only the calls it wants to intercept, while the rest behave exactly as on the wrapped context.
 */
package com.alibaba.wireless.lst.wc.jsbridge;

import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

public class WVCallBackContextProxy extends WVCallBackContext {
    /**
     * The delegate that receives every forwarded call, and so the real holder of state such as the
     * token and web view.
     */
    protected final WVCallBackContext mWVCallBackContext;

    /**
     * The superclass gets the delegate's web view, but getWebview and setWebview are overridden to
     * use the delegate, so changes made through this proxy land on the delegate rather than on the
     * superclass.
     */
    public WVCallBackContextProxy(@NonNull WVCallBackContext callBackContext) {
        super(callBackContext.getWebview());
        this.mWVCallBackContext = callBackContext;
    }

    @Override
    public IWVWebView getWebview() {
        return this.mWVCallBackContext.getWebview();
    }

    @Override
    public void setWebview(IWVWebView webview) {
        this.mWVCallBackContext.setWebview(webview);
    }

    @Override
    public String getToken() {
        return this.mWVCallBackContext.getToken();
    }

    @Override
    public void setToken(String token) {
        this.mWVCallBackContext.setToken(token);
    }

    @Override
    public void fireEvent(String data, String jsondata) {
        this.mWVCallBackContext.fireEvent(data, jsondata);
    }

    @Override
    public void fireEvent(String data) {
        this.mWVCallBackContext.fireEvent(data);
    }

    @Override
    public void success() {
        this.mWVCallBackContext.success();
    }

    @Override
    public void success(WVResult wvResult) {
        this.mWVCallBackContext.success(wvResult);
    }

    @Override
    public void success(String msg) {
        this.mWVCallBackContext.success(msg);
    }

    @Override
    public void error() {
        this.mWVCallBackContext.error();
    }

    @Override
    public void error(WVResult wvResult) {
        this.mWVCallBackContext.error(wvResult);
    }

    @Override
    public void error(String msg) {
        this.mWVCallBackContext.error(msg);
    }

    @Override
    public void setNeedfireNativeEvent(String eventName, boolean needfireNativeEvent) {
        this.mWVCallBackContext.setNeedfireNativeEvent(eventName, needfireNativeEvent);
    }
}
