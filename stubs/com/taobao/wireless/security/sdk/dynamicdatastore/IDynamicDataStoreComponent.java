// Stand-in for SecurityGuard (older sdk API): the secure string store, shared with the open API.
package com.taobao.wireless.security.sdk.dynamicdatastore;

public class IDynamicDataStoreComponent {
    private final com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent store;

    public IDynamicDataStoreComponent(com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent store) {
        this.store = store;
    }

    public boolean putString(String key, String value) {
        return store.putString(key, value) != 0;
    }

    public String getString(String key) {
        return store.getString(key);
    }

    public void removeString(String key) {
        store.removeString(key);
    }

    public boolean putLong(String key, long value) {
        return putString(key, String.valueOf(value));
    }

    /** 0 when nothing is stored under the key. */
    public long getLong(String key) {
        String value = getString(key);
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public void removeLong(String key) {
        removeString(key);
    }

    public boolean putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    /** 0 when nothing is stored under the key. */
    public int getInt(String key) {
        return (int) getLong(key);
    }
}
