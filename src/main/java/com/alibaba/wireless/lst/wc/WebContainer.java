/*
 * Works as a process-wide registry for the web container. The host app installs handler
 * implementations through setters, and web-side code reads them back through getters. Each handler
 * stays null until it is set, and a getter returns whatever was set last. Bridge subscribers are
 * registered by name as classes rather than instances. load then builds a fresh subscriber on each
 * lookup, and subscribeJsBridge and load share the same lock.
 */
package com.alibaba.wireless.lst.wc;

import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.DownloadListener;

import com.alibaba.wireless.lst.wc.handler.IAccountHandler;
import com.alibaba.wireless.lst.wc.handler.IAliPayHandler;
import com.alibaba.wireless.lst.wc.handler.IBadgeHandler;
import com.alibaba.wireless.lst.wc.handler.IBaseHandler;
import com.alibaba.wireless.lst.wc.handler.IDeviceHandler;
import com.alibaba.wireless.lst.wc.handler.IShareHandler;
import com.alibaba.wireless.lst.wc.handler.IStorageHandler;
import com.alibaba.wireless.lst.wc.handler.IUTHandler;
import com.alibaba.wireless.lst.wc.handler.IWangWangHandler;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeSubscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebContainer {

    private static final String TAG = "WebContainer";

    /**
     * Created eagerly when the class loads, so get() never returns null.
     */
    private static WebContainer instance = new WebContainer();

    private IBaseHandler mIBaseHandler;

    private DownloadListener mDownloadListener;

    private IStorageHandler mStorageHandler;

    private IWangWangHandler mWangWangHandler;

    private IBadgeHandler mBadgeHandler;

    private IUTHandler mUTHandler;

    private IAccountHandler mAccountHandler;

    private IAliPayHandler aliPayHandler;

    private IShareHandler shareHandler;

    private IDeviceHandler deviceHandler;

    public IShareHandler getShareHandler() {
        return shareHandler;
    }

    public void setShareHandler(IShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null name or class passed to
     * subscribeJsBridge, or a null name passed to load, throws NullPointerException.
     */
    private final Map<String, Class<? extends JsBridgeSubscriber>> mJsBridgeSubscriberMap = new ConcurrentHashMap<>();

    public static WebContainer get() {
        return instance;
    }

    public IBaseHandler getBaseHandler() {
        return this.mIBaseHandler;
    }

    public void setBaseHandler(IBaseHandler handler) {
        this.mIBaseHandler = handler;
    }

    public DownloadListener getDownloadListener() {
        return mDownloadListener;
    }

    public void setDownloadListener(DownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }

    public IStorageHandler getStorageHandler() {
        return mStorageHandler;
    }

    public void setStorageHandler(IStorageHandler mStorageHandler) {
        this.mStorageHandler = mStorageHandler;
    }

    public IWangWangHandler getWangWangHandler() {
        return mWangWangHandler;
    }

    public void setWangWangHandler(IWangWangHandler mWangWangHandler) {
        this.mWangWangHandler = mWangWangHandler;
    }

    public IBadgeHandler getBadgeHandler() {
        return mBadgeHandler;
    }

    public void setBadgeHandler(IBadgeHandler mBadgeHandler) {
        this.mBadgeHandler = mBadgeHandler;
    }

    public IUTHandler getUtHandler() {
        return mUTHandler;
    }

    public void setUtHandler(IUTHandler mUTHandler) {
        this.mUTHandler = mUTHandler;
    }

    public IAccountHandler getAccountHandler() {
        return mAccountHandler;
    }

    public void setAccountHandler(IAccountHandler mAccountHandler) {
        this.mAccountHandler = mAccountHandler;
    }

    public void setAliPayHandler(IAliPayHandler aliPayHandler) {
        this.aliPayHandler = aliPayHandler;
    }

    public IAliPayHandler getAliPayHandler() {
        return aliPayHandler;
    }

    public IDeviceHandler getDeviceHandler() {
        return deviceHandler;
    }

    public void setDeviceHandler(IDeviceHandler deviceHandler) {
        this.deviceHandler = deviceHandler;
    }

    public void subscribeJsBridge(@NonNull String name, @NonNull Class<? extends JsBridgeSubscriber> subscriber) {
        // Locks the same monitor as the synchronized load, so a lookup never runs in the middle of
        // a check-and-replace.
        synchronized (this) {
            Class<? extends JsBridgeSubscriber> old = mJsBridgeSubscriberMap.get(name);
            // Registering a name twice is allowed: the later class wins and the swap is only
            // logged at debug level.
            if (old != null) {
                Log.d(TAG, String.format("%s will be replaced by %s", old, subscriber));
            }
            mJsBridgeSubscriberMap.put(name, subscriber);
        }
    }

    /**
     * Returns a new subscriber on every call, so instances are never shared between callers.
     */
    public synchronized JsBridgeSubscriber load(String name) {
        if (mJsBridgeSubscriberMap.containsKey(name)) {
            Class<? extends JsBridgeSubscriber> clazz = mJsBridgeSubscriberMap.get(name);
            try {
                // Class.newInstance needs an accessible no-argument constructor. Without one, one
                // of the exceptions below is caught and the method falls through to null.
                return clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached both for an unregistered name and for a failed instantiation, so callers cannot
        // tell the two cases apart.
        return null;
    }
}
