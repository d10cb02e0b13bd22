package com.milavan.android.cnwhapp.base.behavior;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.middleware.common.permission.Permission;

/**
 * Counts how often each menu entry (permission code) is opened, and when it was opened last, in
 * local preferences.
 */
public class BehaviorManager {
    private static final String PREFS = "cn_click_behavior";

    public static void addClickBehavior(Context context, Permission permission) {
        if (context == null || permission == null || TextUtils.isEmpty(permission.getCode())) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String code = permission.getCode();
        sp.edit().putInt(code + "_count", sp.getInt(code + "_count", 0) + 1)
                .putLong(code + "_last", System.currentTimeMillis())
                .apply();
    }
}
