/*
 * Process-wide map from an interface class to its one registered implementation.
 */
package com.milavan.bgx.ware;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of service implementations by their interface.
 */
public class ServiceContainer {
    private static final ServiceContainer INSTANCE = new ServiceContainer();

    /**
     * A concurrent map, so null types or services are rejected. Registering a type again replaces
     * the earlier service.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceContainer getInstance() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        // Lookup uses the exact class given; a missing entry casts to null.
        return type.cast(services.get(type));
    }
}
