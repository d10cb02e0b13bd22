/*
 * Caches one instance per class, created by reflection on the first request.
 */
package com.milavan.octopussdk.event;

import java.util.HashMap;
import java.util.Map;

/**
 * One observable of each type for the whole process, made on first use.
 */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private final Map<Class<?>, Object> observables = new HashMap<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public synchronized Object getObservable(Class<?> type) {
        Object observable = observables.get(type);
        if (observable == null) {
            try {
                // The class needs a no-argument constructor. If creation fails, null is returned
                // and nothing is cached, so a later call tries again.
                observable = type.getDeclaredConstructor().newInstance();
                observables.put(type, observable);
            } catch (Exception e) {
                return null;
            }
        }
        return observable;
    }
}
