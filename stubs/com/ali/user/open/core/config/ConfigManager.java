// Stand-in for AliMember (UCC) SDK: member SDK settings.
package com.ali.user.open.core.config;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private boolean registerSidToMtopDefault = true;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setRegisterSidToMtopDefault(boolean value) {
        registerSidToMtopDefault = value;
    }

    public boolean isRegisterSidToMtopDefault() {
        return registerSidToMtopDefault;
    }
}
