/*
 * Read-only wrapper over a Bundle whose getters fall back to the given default.
 */
package com.milavan.wireless.sdk.router.extra;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads route parameters from an intent's extras or a fragment's arguments, with defaults.
 */
public class BundleWarp {
    private final Bundle bundle;

    public BundleWarp(Intent intent) {
        // A null intent, or one with no extras, ends up as an empty bundle, so every getter
        // returns its default.
        this(intent == null ? null : intent.getExtras());
    }

    public BundleWarp(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getString(String key, String defaultValue) {
        // Also returns the default when the key maps to null or to a non-String value.
        return bundle.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }
}
