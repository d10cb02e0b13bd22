// Stand-in for SecurityGuard (older sdk API): same local key table and secure store as
// com.alibaba.wireless.security.open; its dynamic encryption is the safe encryption under a
// device key id.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private static Context initContext;

    private final com.alibaba.wireless.security.open.SecurityGuardManager open;
    private final IDynamicDataStoreComponent dynamicDataStore;

    private SecurityGuardManager(Context context) throws SecException {
        open = com.alibaba.wireless.security.open.SecurityGuardManager.getInstance(context);
        dynamicDataStore = new IDynamicDataStoreComponent(open.getDynamicDataStoreComp());
    }

    /** Null when there is no context and initialize was not called. */
    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SecurityGuardManager(context != null ? context : initContext);
            } catch (SecException e) {
                return null;
            }
        }
        return instance;
    }

    public static Initializer getInitializer() {
        return new Initializer();
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return open.getStaticDataStoreComp();
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return dynamicDataStore;
    }

    public DynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return new DynamicDataEncryptComponent(open.getStaticDataEncryptComp());
    }

    public static class Initializer {
        /** 0 on success. */
        public int initialize(Context context) {
            initContext = context;
            return getInstance(context) == null ? 1 : 0;
        }
    }

    public static class DynamicDataEncryptComponent {
        private static final String KEY_ID = "dynamic_ddp";
        private final IStaticDataEncryptComponent encrypt;

        DynamicDataEncryptComponent(IStaticDataEncryptComponent encrypt) {
            this.encrypt = encrypt;
        }

        /** Null when the input can't be encrypted. */
        public String dynamicEncryptDDp(String input) {
            try {
                return encrypt.staticSafeEncrypt(16, KEY_ID, input, "");
            } catch (SecException e) {
                return null;
            }
        }

        /** Null when the input is not something dynamicEncryptDDp made. */
        public String dynamicDecryptDDp(String input) {
            try {
                return encrypt.staticSafeDecrypt(16, KEY_ID, input, "");
            } catch (SecException e) {
                return null;
            }
        }
    }
}
