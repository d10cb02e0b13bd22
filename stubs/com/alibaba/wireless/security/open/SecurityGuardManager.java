// Stand-in for SecurityGuard: the keys and secure storage of the app. App keys by env index and
// extra secrets come from a local key table, the dynamic store keeps strings in SharedPreferences,
// and "safe" encryption is AES with a local key (output Base64, so it survives a String round trip).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;

    private final IStaticDataStoreComponent staticDataStore;
    private final IDynamicDataStoreComponent dynamicDataStore;
    private final IStaticDataEncryptComponent staticDataEncrypt;

    private SecurityGuardManager(Context context) {
        staticDataStore = new IStaticDataStoreComponent();
        dynamicDataStore = new IDynamicDataStoreComponent(context);
        staticDataEncrypt = new IStaticDataEncryptComponent();
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", 101);
        }
        if (instance == null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return dynamicDataStore;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return staticDataEncrypt;
    }
}
