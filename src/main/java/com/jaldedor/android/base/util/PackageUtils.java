/*
 * Reads metadata of an installed package through the context's PackageManager: its version name,
 * version code and display label. Each method does one getPackageInfo lookup for the given package
 * name. When the package is not installed, the NameNotFoundException is printed and the method
 * returns its fallback instead of throwing: null for the name and label, 0 for the code.
 */
package com.jaldedor.android.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * 得到app版本名字
     *
     * @param context     context
     * @param packageName 包名, 通常是 getApplicationContext().getPackageName()
     */
    public static String getVersionName(Context context, String packageName) {
        // Stays null when the lookup fails, so an unknown package gives null rather than an
        // exception.
        String appVersionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * 获取app Version Code
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // A return of 0 therefore means either an unknown package or a stored code of 0.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 得到app名字
     *
     * @param context     context
     * @param packageName 包名, 通常是 getApplicationContext().getPackageName()
     */
    public static String getAppName(Context context, String packageName) {
        String appName = null;
        PackageManager pckMan = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pckMan.getPackageInfo(packageName, PackageManager.GET_META_DATA).applicationInfo;
            CharSequence sequence = pckMan.getApplicationLabel(applicationInfo);
            // When getApplicationLabel yields null, the package name itself serves as the label,
            // so a found package never returns null here.
            if (sequence != null) {
                appName = sequence.toString();
            } else {
                appName = packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
