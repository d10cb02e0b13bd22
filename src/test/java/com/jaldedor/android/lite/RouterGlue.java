package com.jaldedor.android.lite;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Host glue for tests: ARouter can't scan dex files under Robolectric, so before its init it is
 * handed the names of the route classes arouter-compiler generated, the way its register plugin does.
 */
public final class RouterGlue {
    private RouterGlue() {
    }

    public static void init(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            String p = "com.alibaba.android.arouter.routes.ARouter$$";
            SharedPreferences sp = app.getSharedPreferences("SP_AROUTER_CACHE", 0);
            sp.edit().putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(p + "Root$$app", p + "Providers$$app",
                            p + "Interceptors$$app", p + "Root$$arouterapi", p + "Providers$$arouterapi")))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode).commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(app);
    }
}
