// Stand-in for Nebula H5 container: providers (UA, views) by name.
package com.alipay.mobile.h5container.service;

import java.util.HashMap;
import java.util.Map;

public class H5ProviderManager {
    private final Map<String, Object> providers = new HashMap<>();

    public void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }

    public Object getProvider(String name) {
        return providers.get(name);
    }
}
