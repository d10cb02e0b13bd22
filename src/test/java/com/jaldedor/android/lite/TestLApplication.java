package com.jaldedor.android.lite;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * Host glue that Robolectric takes in place of LApplication. ARouter finds its generated route
 * classes by scanning the APK's dex files, which don't exist here; as its register plugin would,
 * this hands their names to ARouter's cache (read when the app is not debuggable and the version
 * is unchanged), then runs the app's own start.
 */
public class TestLApplication extends LApplication {

    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        SharedPreferences.Editor editor = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit();
        editor.putStringSet("ROUTER_MAP", routeClassNames());
        editor.putString("LAST_VERSION_NAME", "2.1.1");
        editor.putInt("LAST_VERSION_CODE", 7);
        editor.commit();
        super.onCreate();
    }

    /** The route classes arouter-compiler generated, by name (ARouter$$Root$$app, ...). */
    public static Set<String> routeClassNames() {
        Set<String> names = new HashSet<>();
        try {
            Enumeration<URL> dirs = TestLApplication.class.getClassLoader().getResources(ROUTES_PACKAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                if (!"file".equals(dir.getProtocol())) {
                    continue;
                }
                String[] files = new File(dir.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.startsWith("ARouter$$") && file.endsWith(".class")) {
                        names.add(ROUTES_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list ARouter route classes", e);
        }
        return names;
    }
}
