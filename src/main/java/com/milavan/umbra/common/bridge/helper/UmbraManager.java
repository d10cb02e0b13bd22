package com.milavan.umbra.common.bridge.helper;

import com.milavan.umbra.common.bridge.listener.IUmbraListener;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of listeners by key, so results of asynchronous events reach a listener only while it
 * is registered.
 */
public class UmbraManager {

    private static final Map<String, IUmbraListener> LISTENERS = new ConcurrentHashMap<>();

    public static String register(IUmbraListener listener) {
        String key = listener.getClass().getName() + "@" + UUID.randomUUID();
        LISTENERS.put(key, listener);
        return key;
    }

    public static void unRegister(String key) {
        if (key != null) {
            LISTENERS.remove(key);
        }
    }

    public static IUmbraListener getListener(String key) {
        return key == null ? null : LISTENERS.get(key);
    }
}
