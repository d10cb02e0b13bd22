package com.milavan.middleware.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app read from the package manager.
 */
public class PackageUtils {

    /**
     * The application label, or "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The manifest versionName, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The running app's version, read once from the package manager through XCommonManager's
     * context; appType is the build product (Config).
     */
    public static AppVersionInfo getAppVersionInfo() {
        if (sVersionInfo == null) {
            AppVersionInfo info = new AppVersionInfo();
            Context context = com.milavan.middleware.common.XCommonManager.getContext();
            if (context != null) {
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    info.appVersion = pi.versionName;
                    info.appVersionCode = pi.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    info.appVersion = "";
                }
            }
            info.appType = com.milavan.middleware.common.config.Config.isZfb() ? "zfb" : "zpb";
            sVersionInfo = info;
        }
        return sVersionInfo;
    }

    private static AppVersionInfo sVersionInfo;

    public static class AppVersionInfo {
        public String appVersion;
        public int appVersionCode;
        public String appType;
    }
}
