package com.jaldedor.android.lite.common.router;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Host glue for tests: ARouter can't scan dex files here, so the route classes that
 * arouter-compiler generated are handed to it the way its register plugin does.
 */
public final class RouterGlue {

    private RouterGlue() {
    }

    public static void init(Application app) throws Exception {
        ARouter.init(app);
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        File dir = new File(RouterGlue.class.getClassLoader().getResource("com/alibaba/android/arouter/routes").toURI());
        for (String name : dir.list()) {
            if (name.endsWith(".class")) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + name.substring(0, name.length() - 6));
            }
        }
        // ARouter keeps the context and services of its first init; each test has its own application.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        Field interceptors = router.getDeclaredField("interceptorService");
        interceptors.setAccessible(true);
        if (interceptors.get(null) == null) {
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        }
    }
}
