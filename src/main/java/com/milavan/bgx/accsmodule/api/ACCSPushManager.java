/*
 * Eager singleton. On construction it registers one data listener for the push service id on the
 * default ACCS client. Each payload it receives is decoded as UTF-8 and dispatched to the
 * listeners registered here. logout unbinds the user on that same client.
 */
package com.milavan.bgx.accsmodule.api;

import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.base.AccsDataListener;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the messages of the push service on the "default" ACCS client and hands each one to
 * every registered listener.
 */
public class ACCSPushManager {
    public static final String SERVICE_ID = "bgx_push";
    private static final String ACCS_TAG = "default";
    private static final String TAG = "ACCSPushManager";
    private static final ACCSPushManager INSTANCE = new ACCSPushManager();

    /**
     * Copy-on-write, so listeners can be added or removed, even from inside onData, while dispatch
     * iterates over its snapshot.
     */
    private final List<IACCSListener> listeners = new CopyOnWriteArrayList<>();

    private ACCSPushManager() {
        ACCSClient.getAccsClient(ACCS_TAG).registerDataListener(SERVICE_ID, new AccsDataListener() {
            @Override
            public void onData(String serviceId, String userId, String dataId, byte[] data) {
                // A null payload becomes null content instead of failing the decode.
                dispatch(new BgxPushData(dataId, data == null ? null : new String(data, StandardCharsets.UTF_8)));
            }
        });
    }

    public static ACCSPushManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(IACCSListener listener) {
        // A listener that is already present is not added again, so it receives each message once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(IACCSListener listener) {
        listeners.remove(listener);
    }

    /** Stops the pushes of the signed-in user. */
    public void logout() {
        ACCSClient.getAccsClient(ACCS_TAG).unbindUser();
    }

    void dispatch(BgxPushData data) {
        for (IACCSListener listener : listeners) {
            try {
                listener.onData(data);
            } catch (Exception e) {
                Log.e(TAG, "push listener failed: " + listener, e);
            }
        }
    }
}
