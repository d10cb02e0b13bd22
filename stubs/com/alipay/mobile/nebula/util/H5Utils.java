// Stand-in for Nebula H5 container: the services of the container by interface name.
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Utils {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    public static void registerService(String name, Object service) {
        SERVICES.put(name, service);
    }

    public static Object findServiceByInterface(String name) {
        return SERVICES.get(name);
    }
}
