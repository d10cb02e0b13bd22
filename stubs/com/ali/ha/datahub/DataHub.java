// Stand-in for HA DataHub: keeps the latest info published under each key.
package com.ali.ha.datahub;

import java.util.HashMap;
import java.util.Map;

public class DataHub {

    private static final DataHub sInstance = new DataHub();
    private final Map<String, Map<String, String>> mData = new HashMap<>();

    public static DataHub getInstance() {
        return sInstance;
    }

    public synchronized void publish(String key, HashMap<String, String> info) {
        mData.put(key, info == null ? null : new HashMap<>(info));
    }

    public synchronized Map<String, String> get(String key) {
        return mData.get(key);
    }
}
