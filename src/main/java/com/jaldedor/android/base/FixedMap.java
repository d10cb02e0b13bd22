package com.jaldedor.android.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A read-only copy of a map, with getOrDefault available on every API level.
 */
public class FixedMap<K, V> {

    private final Map<K, V> map;

    public FixedMap(Map<K, V> source) {
        map = Collections.unmodifiableMap(source == null ? new HashMap<K, V>() : new HashMap<>(source));
    }

    public V get(K key) {
        return map.get(key);
    }

    public V getOrDefault(K key, V defValue) {
        V value = map.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
