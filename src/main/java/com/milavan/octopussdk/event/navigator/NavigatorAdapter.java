package com.milavan.octopussdk.event.navigator;

/**
 * Keeps the route key of the latest navigation.
 */
public class NavigatorAdapter {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
