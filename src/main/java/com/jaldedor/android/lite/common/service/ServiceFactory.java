/*
 * Resolves IXNService implementations through ARouter behind a lazily created singleton and caches
 * each one. A lookup is by interface class alone, or by class plus route path. Results go into a
 * LinkedHashMap keyed by class name, or by class name plus "@" plus the path. A cached or freshly
 * found provider is returned only if it is assignable to the requested class; otherwise null is
 * returned.
 */
package com.jaldedor.android.lite.common.service;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.lite.common.config.LiteEnvironment;

import java.util.LinkedHashMap;

/**
 * 获取业务逻辑provider的工厂
 * 负责根据给定的 class 获取对应的业务 Service
 */
public class ServiceFactory {

    private LinkedHashMap<String, IXNService> serviceCacheMap;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static ServiceFactory instance;

    private ServiceFactory() {

    }

    public static ServiceFactory getInstance() {
        if (instance == null) {
            synchronized (ServiceFactory.class) {
                if (instance == null) {
                    instance = new ServiceFactory();
                }
            }
        }

        return instance;
    }

    /**
     * 根据Class获取对应的Service
     */
    public static <T extends IXNService> T getService(Class<T> clz) {
        return getInstance().getBizService(clz);
    }

    /**
     * 直接使用跳转路径，传入给定的class
     */
    public static <T extends IXNService> T getService(String path, Class<T> clz) {
        return getInstance().getBizService(path, clz);
    }

    private <T extends IXNService> T getBizService(Class<T> clz) {
        return getBizService(null, clz);
    }

    /**
     * 先从缓存中获取实例，获取不到时通过 Router（path 不为空时按 path）查找
     */
    private <T extends IXNService> T getBizService(String path, Class<T> clz) {

        if (clz == null) return null;

        //确保Router已初始化
        Application app = LiteEnvironment.Config.application;
        if (app != null) {
            ARouter.init(app);
        }

        IXNService provider = null;
        // Example: IAdsService with no path uses its fully qualified class name as the key. With
        // path "/ads/main", the key is that name followed by "@/ads/main".
        String cacheKey = TextUtils.isEmpty(path) ? clz.getName() : clz.getName() + "@" + path;
        // The cache is keyed by class name and route path. A cached entry of the wrong type falls
        // through to a fresh lookup and is then overwritten.
        if (serviceCacheMap == null) {
            serviceCacheMap = new LinkedHashMap<>();
        } else {
            //尝试从Cache map中获取Provider实例
            provider = serviceCacheMap.get(cacheKey);
            if (provider != null && clz.isAssignableFrom(provider.getClass())) {
                return (T) provider;
            }
        }

        //Cache map中获取不到，这时才要通过Router查找
        provider = generateService(path, clz);

        // A missing or mismatched provider is not cached, so the next call looks it up through
        // ARouter again.
        if (provider == null || !clz.isAssignableFrom(provider.getClass())) {
            return null;
        }

        serviceCacheMap.put(cacheKey, provider);
        return (T) provider;
    }

    /**
     * Without a path, ARouter finds the provider by type. With a path, the navigation result is
     * cast to IXNService, and that cast throws ClassCastException if the route yields another kind
     * of object.
     */
    private IXNService generateService(String path, Class<? extends IXNService> clz) {
        if (TextUtils.isEmpty(path)) {
            return ARouter.getInstance().navigation(clz);
        } else {
            return (IXNService) (ARouter.getInstance().build(path)).navigation();
        }
    }
}
