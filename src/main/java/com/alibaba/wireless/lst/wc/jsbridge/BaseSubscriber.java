/*
 * Base for JS bridge subscribers. It holds the web view given to attach and derives the host
 * Activity, a Context and the handler objects from it. Each handler getter first checks whether
 * the current context itself implements that handler interface, and otherwise falls back to the
 * matching handler from WebContainer.get(), so an Activity can supply any handler by implementing
 * it. attach must run before post or any getter is used, since they all start from mWebView. The
 * lifecycle and activity-result callbacks do nothing here; subclasses override the ones they need.
 */
package com.alibaba.wireless.lst.wc.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.wireless.lst.wc.WebContainer;
import com.alibaba.wireless.lst.wc.handler.IAccountHandler;
import com.alibaba.wireless.lst.wc.handler.IAliPayHandler;
import com.alibaba.wireless.lst.wc.handler.IBaseHandler;
import com.alibaba.wireless.lst.wc.handler.IDeviceHandler;
import com.alibaba.wireless.lst.wc.handler.IStorageHandler;
import com.alibaba.wireless.lst.wc.handler.IUTHandler;
import com.alibaba.wireless.lst.wc.handler.IWangWangHandler;
import com.alibaba.wireless.lst.wc.utils.WindvaneUtil;

public abstract class BaseSubscriber implements JsBridgeSubscriber {
    /**
     * Set only by attach; post dereferences it without a check.
     */
    protected IWVWebView mWebView;

    protected Activity getHost() {
        return WindvaneUtil.getHost(mWebView);
    }

    /**
     * Prefers the host Activity and falls back to the web view's own context; it returns null when
     * there is no host and either no web view or no context from it.
     */
    protected Context getContext() {
        Context host = getHost();
        if (host == null) {
            host = mWebView == null ? null : mWebView.getContext();
        }
        return host;
    }

    /**
     * Lookup order: a context that implements IBaseHandler wins, otherwise the container-wide
     * handler is used; callers such as MainScreenSubscriber still check the result for null.
     */
    protected IBaseHandler getBaseHandler() {
        Context context = getContext();
        if (context != null && context instanceof IBaseHandler) {
            return (IBaseHandler) context;
        }
        return WebContainer.get()
                .getBaseHandler();
    }

    /**
     * Same context-first, container-second lookup as getBaseHandler, for IAccountHandler; the
     * getters below repeat it for their own interfaces.
     */
    protected IAccountHandler getAccountHandlerr() {
        Context context = getContext();
        if (context != null && context instanceof IAccountHandler) {
            return (IAccountHandler) context;
        }
        return WebContainer.get()
                .getAccountHandler();
    }

    protected IAliPayHandler getAliPayHandler() {
        Context context = getContext();
        if (context != null && context instanceof IAliPayHandler) {
            return (IAliPayHandler) context;
        }
        return WebContainer.get()
                .getAliPayHandler();
    }

    protected IDeviceHandler getDeviceHandler() {
        Context context = getContext();
        if (context != null && context instanceof IDeviceHandler) {
            return (IDeviceHandler) context;
        }
        return WebContainer.get()
                .getDeviceHandler();
    }

    protected IUTHandler getUtHandler() {
        Context context = getContext();
        if (context != null && context instanceof IUTHandler) {
            return (IUTHandler) context;
        }
        return WebContainer.get()
                .getUtHandler();
    }

    protected IStorageHandler getStorageHandler() {
        Context context = getContext();
        if (context != null && context instanceof IStorageHandler) {
            return (IStorageHandler) context;
        }
        return WebContainer.get()
                .getStorageHandler();
    }

    protected IWangWangHandler getWangWangHandler() {
        Context context = getContext();
        if (context != null && context instanceof IWangWangHandler) {
            return (IWangWangHandler) context;
        }
        return WebContainer.get()
                .getWangWangHandler();
    }

    @Override
    public void attach(@NonNull IWVWebView webView) {
        this.mWebView = webView;
    }

    /**
     * Queues the runnable on the web view's View, so it runs later on the UI thread; subscribers
     * use this to change the view from bridge calls.
     */
    protected void post(Runnable runnable) {
        mWebView.getView().post(runnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
