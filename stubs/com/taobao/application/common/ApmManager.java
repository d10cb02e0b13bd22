// Stand-in for Taobao APM: holds the app values and event listeners; OtherAppApmInitiator feeds both.
package com.taobao.application.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApmManager {

    private static final Map<String, Object> sValues = new HashMap<>();
    private static final List<Apm.OnApmEventListener> sListeners = new ArrayList<>();

    private static final IAppPreferences sPreferences = new IAppPreferences() {
        @Override
        public long getLong(String key, long def) {
            synchronized (sValues) {
                Object value = sValues.get(key);
                return value instanceof Number ? ((Number) value).longValue() : def;
            }
        }

        @Override
        public String getString(String key, String def) {
            synchronized (sValues) {
                Object value = sValues.get(key);
                return value == null ? def : String.valueOf(value);
            }
        }
    };

    public static IAppPreferences getAppPreferences() {
        return sPreferences;
    }

    public static void addApmEventListener(Apm.OnApmEventListener listener) {
        synchronized (sListeners) {
            if (listener != null) {
                sListeners.add(listener);
            }
        }
    }

    public static void putValue(String key, Object value) {
        synchronized (sValues) {
            sValues.put(key, value);
        }
    }

    public static void notifyEvent(int event) {
        List<Apm.OnApmEventListener> listeners;
        synchronized (sListeners) {
            listeners = new ArrayList<>(sListeners);
        }
        for (Apm.OnApmEventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
