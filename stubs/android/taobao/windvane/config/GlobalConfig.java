// Stand-in for WindVane SDK: process-wide context, environment and app parameters.
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {
    public static Context context;
    public static EnvEnum env = EnvEnum.ONLINE;
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private WVAppParams params = new WVAppParams();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void setParams(WVAppParams params) {
        this.params = params;
    }

    public String getAppKey() {
        return params.appKey;
    }

    public String getAppVersion() {
        return params.appVersion;
    }

    public String[] getUcsdkappkeySec() {
        return params.ucsdkappkeySec;
    }

    public String getTtid() {
        return params.ttid;
    }
}
