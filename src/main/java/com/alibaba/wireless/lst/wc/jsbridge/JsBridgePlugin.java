/*
 * register maps seven names to subscriber classes in WebContainer and registers this plugin with
 * WindVane under NAME. execute splits the action at its first dot, then reuses the named
 * subscriber or loads and attaches it, and passes it the parsed string arguments. It turns the
 * JsBridgeResult into a WVResult with an optional data field, sent through success or error.
 * Returning false tells WindVane the call was not handled. Lifecycle calls and activity results
 * reach only subscribers this instance has already loaded, and onDestroy forgets them.
 */
package com.alibaba.wireless.lst.wc.jsbridge;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.wireless.lst.wc.WebContainer;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.AliPaySubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.AppInfoSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.DeviceSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.KeyboardSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.MainScreenSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.NavSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.NetworkSubscriber;

import org.json.JSONException;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The WindVane plugin that hands a page call to the subscriber registered in WebContainer: action
 * "Name.method", params a JSON array of string arguments. One plugin lives per web view and keeps
 * the subscribers it loaded, so they also get the page's activity results and lifecycle.
 */
public class JsBridgePlugin extends WVApiPlugin {
    public static final String NAME = "LstJsBridge";

    /**
     * Keyed by subscriber name; the insertion order sets the order in which subscribers get
     * lifecycle calls and activity results.
     */
    private final Map<String, JsBridgeSubscriber> mSubscribers = new LinkedHashMap<>();

    public static void register() {
        WebContainer container = WebContainer.get();
        container.subscribeJsBridge("AliPay", AliPaySubscriber.class);
        container.subscribeJsBridge("AppInfo", AppInfoSubscriber.class);
        container.subscribeJsBridge("Device", DeviceSubscriber.class);
        container.subscribeJsBridge("Keyboard", KeyboardSubscriber.class);
        container.subscribeJsBridge("MainScreen", MainScreenSubscriber.class);
        container.subscribeJsBridge("Nav", NavSubscriber.class);
        container.subscribeJsBridge("Network", NetworkSubscriber.class);
        WVPluginManager.registerPlugin(NAME, JsBridgePlugin.class);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // A null action, or one with no dot or a leading dot (dot 0, as in ".call"), is rejected;
        // "Device.getInfo" gives dot 6, name "Device" and method "getInfo".
        int dot = action == null ? -1 : action.indexOf('.');
        if (dot <= 0) {
            return false;
        }
        String name = action.substring(0, dot);
        JsBridgeSubscriber subscriber = mSubscribers.get(name);
        if (subscriber == null) {
            // Loaded on first use, attached to this plugin's web view and cached, so later calls
            // with the same name reuse the instance.
            subscriber = WebContainer.get().load(name);
            if (subscriber == null) {
                return false;
            }
            subscriber.attach(mWebView);
            mSubscribers.put(name, subscriber);
        }
        String method = action.substring(dot + 1);
        JsBridgeResult result = subscriber.onCall(method, parseArgs(params));
        WVResult wvResult = new WVResult();
        if (result == null) {
            // a method that answers nothing is done; one the subscriber doesn't have is not handled
            if (!hasMethod(subscriber, method)) {
                return false;
            }
            callback.success(wvResult);
            return true;
        }
        // The data is serialized with fastjson and re-read with JSONTokener, so objects, arrays
        // and numbers are sent as JSON values, not as a quoted string; if re-reading fails, the
        // plain string form is sent.
        if (result.getData() != null) {
            try {
                wvResult.addData("data", new JSONTokener(JSON.toJSONString(result.getData())).nextValue());
            } catch (JSONException e) {
                wvResult.addData("data", String.valueOf(result.getData()));
            }
        }
        // The subscriber's success flag picks the callback; the data is attached either way.
        if (result.isSuccess()) {
            callback.success(wvResult);
        } else {
            callback.error(wvResult);
        }
        return true;
    }

    /** Whether one of the subscriber's METHOD_ constants names the method. */
    private static boolean hasMethod(JsBridgeSubscriber subscriber, String method) {
        // Only fields declared on the subscriber's own class are checked, not inherited ones; each
        // static field whose name starts with METHOD_ is read and compared to the method string.
        for (Field field : subscriber.getClass().getDeclaredFields()) {
            if (field.getName().startsWith("METHOD_") && Modifier.isStatic(field.getModifiers())) {
                // Lets private constants be read as well.
                field.setAccessible(true);
                try {
                    if (method.equals(field.get(null))) {
                        return true;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static String[] parseArgs(String params) {
        // Input that is not a JSON array becomes a single argument, e.g. {"a":1} gives a
        // one-element array; empty input or "{}" gives no arguments.
        if (TextUtils.isEmpty(params) || !params.trim().startsWith("[")) {
            return TextUtils.isEmpty(params) || "{}".equals(params.trim()) ? new String[0] : new String[]{params};
        }
        // Each element is taken in its string form, so ["x", 2] gives "x" and "2".
        JSONArray array = JSON.parseArray(params);
        String[] args = new String[array.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = array.getString(i);
        }
        return args;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every cached subscriber gets every result; the plugin does not filter by requestCode.
        for (JsBridgeSubscriber subscriber : mSubscribers.values()) {
            subscriber.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        for (JsBridgeSubscriber subscriber : mSubscribers.values()) {
            subscriber.onResume();
        }
    }

    @Override
    public void onPause() {
        for (JsBridgeSubscriber subscriber : mSubscribers.values()) {
            subscriber.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (JsBridgeSubscriber subscriber : mSubscribers.values()) {
            subscriber.onDestroy();
        }
        // Cleared after the calls, so a later execute on this plugin would load fresh subscribers.
        mSubscribers.clear();
    }
}
