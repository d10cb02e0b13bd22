// Stand-in for mtopsdk: global settings sent along with every request (app version, app key index).
package mtopsdk.mtop.intf;

public class MtopSetting {
    static volatile String appVersion;
    static volatile int onlineAppKeyIndex;
    static volatile int dailyAppKeyIndex;

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }
}
