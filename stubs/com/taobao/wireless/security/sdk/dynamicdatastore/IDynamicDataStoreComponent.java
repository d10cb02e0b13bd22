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
}
