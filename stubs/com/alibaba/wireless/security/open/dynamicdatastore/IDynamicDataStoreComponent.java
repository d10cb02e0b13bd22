// Stand-in for SecurityGuard: secure string store, kept in the app's SharedPreferences.
package com.alibaba.wireless.security.open.dynamicdatastore;

import android.content.Context;
import android.content.SharedPreferences;

public class IDynamicDataStoreComponent {
    private final SharedPreferences prefs;

    public IDynamicDataStoreComponent(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        prefs = app.getSharedPreferences("security_guard_store", Context.MODE_PRIVATE);
    }

    /** 1 when stored, 0 when not. */
    public int putString(String key, String value) {
        if (key == null) {
            return 0;
        }
        // Values are kept as plain text in SharedPreferences, unlike SecurityGuard, which stores
        // them encrypted.
        return prefs.edit().putString(key, value).commit() ? 1 : 0;
    }

    public String getString(String key) {
        return key == null ? null : prefs.getString(key, null);
    }

    public void removeString(String key) {
        if (key != null) {
            prefs.edit().remove(key).commit();
        }
    }
}
