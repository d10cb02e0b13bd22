/*
 * Keeps the application context given at startup and derives version strings from its package
 * info.
 */
package com.milavan.middleware.common.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 菜鸟物流SDK的配置,在这里进行配置统一初始化,方便第三方进行配置
 *
 */
public class CNConfig {

    private static Context appContext;

    public static void init(Context context) {
        // A null context is ignored, leaving any context set earlier in place.
        if (context == null) {
            return;
        }
        appContext = context;
        //初始化资源
        context.getResources();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取程序version
     */
    public static String getVersionName() {
        Context context = getAppContext();
        String version = "";
        // Without a context, or if the package lookup fails, the empty string is returned.
        if (context == null) {
            return version;
        }
        try {
            String pkName = getAppContext().getPackageName();
            if(getAppContext() != null && getAppContext().getPackageManager() != null) {
                getAppContext().getPackageManager().getPackageInfo(
                        pkName, 0);
            }
            version = getAppContext().getPackageManager().getPackageInfo(pkName,0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    public static String getAppNameAndVerName() {
        // Prefixes the version, e.g. versionName 1.2.0 gives "@zyb_android_1.2.0", or gives just
        // the prefix when no context is set.
        String ANDROID_MILAVAN = "@zyb_android_";
        return ANDROID_MILAVAN+getVersionName();
    }

}
