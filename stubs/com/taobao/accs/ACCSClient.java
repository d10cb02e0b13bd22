// Stand-in for ACCS push: clients by tag, each with a bound user and data listeners by service
// id. There is no push channel here: messages are fed in locally with deliver, which hands them to
// the listener of their service id (and drops them when the client is not initialised or the
// message is for another user).
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.AccsDataListener;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new ConcurrentHashMap<>();
    private static volatile int environment;

    private final String tag;
    private final Map<String, AccsDataListener> listeners = new ConcurrentHashMap<>();
    private volatile AccsClientConfig config;
    private volatile String userId;

    private ACCSClient(String tag) {
        this.tag = tag;
    }

    public static void setEnvironment(Context context, int env) {
        environment = env;
    }

    public static void init(Context context, AccsClientConfig config) throws AccsException {
        if (config == null) {
            throw new AccsException("config null");
        }
        getAccsClient(config.getTag()).config = config;
    }

    public static ACCSClient getAccsClient(String tag) {
        String key = tag == null ? "default" : tag;
        ACCSClient client = CLIENTS.get(key);
        if (client == null) {
            CLIENTS.putIfAbsent(key, new ACCSClient(key));
            client = CLIENTS.get(key);
        }
        return client;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public void bindUser(String userId) {
        this.userId = userId;
    }

    public void unbindUser() {
        this.userId = null;
    }

    public void registerDataListener(String serviceId, AccsDataListener listener) {
        listeners.put(serviceId, listener);
    }

    public void unRegisterDataListener(String serviceId) {
        listeners.remove(serviceId);
    }

    /** Feeds one message in; true when a listener took it. */
    public boolean deliver(String serviceId, String toUserId, byte[] data) {
        AccsDataListener listener = listeners.get(serviceId);
        if (config == null || listener == null || (toUserId != null && !toUserId.equals(userId))) {
            return false;
        }
        listener.onData(serviceId, toUserId, UUID.randomUUID().toString(), data);
        return true;
    }
}
