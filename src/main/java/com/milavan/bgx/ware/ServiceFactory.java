package com.milavan.bgx.ware;

/**
 * Looks up a registered service in the ServiceContainer; null when none is registered.
 */
public class ServiceFactory {
    public static <T> T getService(Class<T> type) {
        return ServiceContainer.getInstance().getService(type);
    }
}
