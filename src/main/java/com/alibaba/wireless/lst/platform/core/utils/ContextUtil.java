package com.alibaba.wireless.lst.platform.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtil {

    /**
     * The app's versionName from its manifest; empty when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
