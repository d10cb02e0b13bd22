// Stand-in for OpenAccount SDK: settings (bundle name).
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private String bundleName;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setBundleName(String name) {
        bundleName = name;
    }

    public String getBundleName() {
        return bundleName;
    }
}
