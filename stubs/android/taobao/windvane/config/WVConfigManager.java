// Stand-in for WindVane SDK: config updates; there is no config server here, so an update only records its trigger.
package android.taobao.windvane.config;

public class WVConfigManager {
    public enum WVConfigUpdateFromType { WVConfigUpdateFromTypeAppActive, WVConfigUpdateFromTypeActive, WVConfigUpdateFromTypeCustom }

    private static final WVConfigManager INSTANCE = new WVConfigManager();
    private WVConfigUpdateFromType lastUpdate;

    public static WVConfigManager getInstance() {
        return INSTANCE;
    }

    public void updateConfig(WVConfigUpdateFromType from) {
        lastUpdate = from;
    }

    public WVConfigUpdateFromType getLastUpdate() {
        return lastUpdate;
    }
}
