/*
 * Holds process-wide app settings in static fields: init reads build resources, the package
 * version and a saved environment override, and builds the channel id, while the other methods
 * read that state, so init must run first or they see defaults and null. The current environment
 * is one of three server indices; it is mapped to an SDK environment, to daily, prepare or online
 * checks, and to an app key read from the security store by index. getOrangeConfig fetches the
 * remote JSON config and parseConfig caches it and copies selected switches into shared
 * preferences.
 */
package com.milavan.middleware.common.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bgx.bgxcommon.SDKEnv;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.utils.Dlog;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.SPUtils;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.Map;

/**
 * APP配置文件
 */

public class Config {

    private static final String PRODUCT_VILLAGE = "vlg";
    private static final String PRODUCT_ZYB = "zyb";
    private static final String PRODUCT_ZFB = "zfb";
    private static final String PRODUCT_ZPB = "zpb";

    /**
     * sp中保存环境的key
     */
    private static final String KEY_ENV = "key_config_env";

    /**
     * Set to the application context, not the caller's, so a passed Activity is not held by this
     * static field.
     */
    public static Context sContext;

    /**
     * Stays PRODUCT_ZPB until init reads the build resource, so isZfb and isZpb answer for the
     * default product before then.
     */
    private static String sBuildProduct = PRODUCT_ZPB;

    /**
     * 环境定义
     */
    private static int mEnv;


    /**
     * 服务端环境编号
     */
    private static int mMtopOnlineIndex;
    private static int mMtopPrepareIndex;
    private static int mMtopDailyIndex;

    private static boolean mShowLog = true;

    private static String sappVersion;

    /**
     * Channel id sent with crash reports; derived from sOriginalTtid, the product and the version
     * in init.
     */
    private static String mTtid;
    private static String sOriginalTtid;

    /**
     * Last successfully parsed remote config, replaced on each parseConfig call that yields a JSON
     * object.
     */
    private static JSONObject orangeConfig;
    /** True once the remote config listener has been registered, so it is registered only once. */
    private static boolean sOrangeListenerRegistered;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The package lookup below uses the caller's context, and only its success sets
        // sappVersion, so on failure getVersion keeps returning null while the ttid still uses the
        // fallback version.
        sContext = context.getApplicationContext();
        Resources resources = context.getResources();
        String versionName = "";
        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
            sappVersion = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0.0";  //访问不到那么给个初始值吧。
        }
        // Must run before isZfb below, which reads sBuildProduct.
        sBuildProduct = resources.getString(R.string.buildProduct);
        sOriginalTtid = resources.getString(R.string.ttid);
        mTtid =  sOriginalTtid + "@" + PRODUCT_ZPB + "_android_" + versionName;
        if (isZfb()){
            mTtid = sOriginalTtid + "@" + PRODUCT_ZFB + "_android_" + versionName;
            AppConfig.savePDASetting(true);
        }
        //env
        if (SPUtils.instance().containsKey(KEY_ENV)) {
            mEnv = SPUtils.instance().getInt(KEY_ENV, resources.getInteger(R.integer.env));
        } else {
            mEnv = resources.getInteger(R.integer.env);
        }

        mShowLog = resources.getBoolean(R.bool.debuglog);

        Dlog.setUserDebug(31);


        LogUtil.CAN_LOG = true;
        LogUtil.isShowTrace = mShowLog;
        LogUtil.isDeepTraceEnable = false;


        // 初始化 mtop相关环境配置
        mMtopDailyIndex = resources.getInteger(R.integer.dailyIndex);
        mMtopPrepareIndex = resources.getInteger(R.integer.prepareIndex);
        mMtopOnlineIndex = resources.getInteger(R.integer.onlineIndex);

    }

    /**
     * Checks the daily index first, then prepare, then online, so if two indices are configured
     * equal the earlier match wins; an env that matches none stays ONLINE.
     */
    public static SDKEnv getSDKEnv(){
        SDKEnv sdkEnv = SDKEnv.ONLINE;
        if (Config.getBuildEnv() == Config.getMtopDailyIndex()) {
            sdkEnv = SDKEnv.DAILY;
        } else if (Config.getBuildEnv() == Config.getMtopPrepareIndex()) {
            sdkEnv = SDKEnv.PRE_ONLINE;
        } else if (Config.getBuildEnv() == Config.getMtopOnlineIndex()) {
            sdkEnv = SDKEnv.ONLINE;
        }

        return sdkEnv;
    }

    /**
     * 环境标识
     *
     * @return 返回环境标识
     */
    public static int getBuildEnv() {
        return mEnv;
    }

    /**
     * 设置环境标识
     *
     * @param env 服务端环境标识
     */
    public static void setBuildEnv(int env) {
        // Values that match none of the three configured indices are ignored, so mEnv and the
        // saved preference always hold a known index once set here.
        if (env != mMtopDailyIndex && env != mMtopPrepareIndex && env != mMtopOnlineIndex) {
            return;
        }
        // Persisted before the field is updated; the next init reads this key instead of the
        // resource default.
        SPUtils.instance().putInt(KEY_ENV, env);
        mEnv = env;
    }

    /**
     * 是否显示LOG
     *
     * @return 返回特定LOG显示状态
     */
    public static boolean showLog() {
        return mShowLog;
    }

    /**
     * 调用服务端的日常环境
     *
     * @return 返回服务端的环境标识
     */
    public static int getMtopDailyIndex() {
        return mMtopDailyIndex;
    }

    /**
     * 调用服务端的预发环境
     *
     * @return 返回服务端的环境标识
     */
    public static int getMtopPrepareIndex() {
        return mMtopPrepareIndex;
    }

    /**
     * 服务端的生产环境
     *
     * @return 返回服务端的环境标识
     */
    public static int getMtopOnlineIndex() {
        return mMtopOnlineIndex;
    }


    public static String getTtid() {
        return mTtid;
    }

    public static String getOriginalTtid(){
        return sOriginalTtid;
    }

    public static boolean isZfb() {
        return PRODUCT_ZFB.equals(sBuildProduct);
    }

    public static boolean isZpb(){return PRODUCT_ZPB.equals(sBuildProduct);}

    public static boolean isVillage(){return true;}

    /**
     * The current environment index doubles as the slot index in the security store, so each
     * environment resolves to its own app key.
     */
    public static String getAppKey(Context context) {
        String appKey = SecurityGuardManager.getInstance(context).getStaticDataStoreComp()
                .getAppKeyByIndex(Config.getBuildEnv());
        LogUtil.d("appkey:" + appKey + " getBuildEnv:" + Config.getBuildEnv());
        return appKey;
    }

    public static String getAppKeyByEvn(Context context,int EnvIndex) {
        String appKey = SecurityGuardManager.getInstance(context).getStaticDataStoreComp()
                .getAppKeyByIndex(EnvIndex);
        LogUtil.d("appkey:" + appKey + " EnvIndex:" + EnvIndex);
        return appKey;
    }


    public static String getAppkeyOnline(Context context) {
        return getAppKeyByEvn(context, getMtopOnlineIndex());
    }

    public static String getAppkeyDaily(Context context) {
        return getAppKeyByEvn(context,getMtopDailyIndex());
    }

    public static String getAppkeyPrepare(Context context) {
        return getAppKeyByEvn(context,getMtopPrepareIndex());
    }

    public static boolean isDaily() {
        return getMtopDailyIndex() == getBuildEnv();
    }
    public static boolean isPrepare() {
        return getMtopPrepareIndex() == getBuildEnv();
    }
    public static boolean isOnline() {
        return getMtopOnlineIndex() == getBuildEnv();
    }

    /**
     * 解析云端下发的配置，并保存其中的开关项
     */
    public static JSONObject parseConfig(String s) {
        // Empty or null input returns null without touching the cached config or the saved
        // switches.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            JSONObject config = JSON.parseObject(s);
            if (config == null) {
                return null;
            }
            // The cache is replaced before the switches are copied, and each switch is written
            // only when its key is present, so absent keys keep their earlier saved values.
            orangeConfig = config;
            if (orangeConfig.containsKey("uccore")) {
                // 设置是否开启UC内核
                SPUtils.instance().putBoolean("key_uccore_enable",
                        orangeConfig.getBoolean("uccore"));
            }
            if (orangeConfig.containsKey("sensor_upload")) {
                SPUtils.instance().putBoolean("key_sensor_upload",
                        orangeConfig.getBoolean("sensor_upload"));
            }
            if (orangeConfig.containsKey("sensor_upload_force")) {
                SPUtils.instance().putBoolean("key_sensor_upload_force",
                        orangeConfig.getBoolean("sensor_upload_force"));
            }

            return orangeConfig;
        } catch (Throwable e) {
            LogUtil.printErr(e);
        }
        return null;
    }

    public static JSONObject getOrangeConfig() {
        // 获取云端配置
        final String name = "zpb_common_config";
        String config = OrangeConfig.getInstance().getCustomConfig(name, null);
        LogUtil.d("getConfig:" + config);
        if (TextUtils.isEmpty(config)) {
            // When no config is cached yet, this call returns null. The later update only
            // refreshes the saved switches and orangeConfig, and only the first such call registers
            // the listener.
            if (sOrangeListenerRegistered) {
                return null;
            }
            sOrangeListenerRegistered = true;
            OrangeConfig.getInstance().registerListener(new String[]{name}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String groupName, Map<String, String> jsonArray) {
                    // Reads the config again by group name from the local cache rather than using
                    // the map handed to the callback.
                    String config = OrangeConfig.getInstance().getCustomConfig(name, null);
                    LogUtil.d("getConfig asycn:" + config);
                    parseConfig(config);
                }
            }, false);
        } else {
            // A cached config is parsed and returned at once, which also refreshes the saved
            // switches on every call.
            return parseConfig(config);
        }

        return null;

    }

    public static String getVersion() {
        return sappVersion;
    }
    
}
