package com.jaldedor.android.lite.common.router;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.lite.TestLApplication;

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
        for (String name : TestLApplication.routeClassNames()) {
            register.invoke(null, name);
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
