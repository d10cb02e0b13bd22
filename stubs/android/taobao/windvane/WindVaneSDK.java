// Stand-in for WindVane SDK: keeps the app parameters and environment that the web containers read.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.util.Log;

public class WindVaneSDK {
    private static boolean sLog;
    private static boolean sInited;

    public static void openLog(boolean open) {
        sLog = open;
    }

    public static boolean isLogOpen() {
        return sLog;
    }

    public static void setEnvMode(EnvEnum env) {
        GlobalConfig.env = env;
    }

    public static void init(Context context, WVAppParams params) {
        GlobalConfig.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GlobalConfig.getInstance().setParams(params);
        sInited = true;
        if (sLog) {
            Log.d("WindVane", "init appKey=" + params.appKey + " env=" + GlobalConfig.env);
        }
    }

    public static boolean isInitialized() {
        return sInited;
    }
}
