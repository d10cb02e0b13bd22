// Stand-in for WindVane SDK: holds the package-app config.
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    private static WVPackageAppConfig sConfig;

    public static void registerWvPackageAppConfig(WVPackageAppConfig config) {
        sConfig = config;
    }

    public static WVPackageAppConfig getWvPackageAppConfig() {
        return sConfig;
    }
}
