/*
 * Holds settings read from the remote configuration namespace "xn_smart_eagle_config" in static
 * fields, and exposes them through getters. getRomteOrangeConfig parses the namespace at once when
 * OrangeConfig already has it. Otherwise it registers a listener that re-reads and parses the
 * namespace on each matching update. Until a parse runs, the getters return the field
 * initializers. After a parse, they return either the remote values or the fallbacks in
 * parseRemoteConfig, which differ from the initializers.
 */
package com.jaldedor.android.lite.common.orange;

import android.text.TextUtils;

import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.jaldedor.android.base.FixedMap;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * orange配置调度接口
 */
public class OrangeConfigHelper {
    private final static String GLOBAL_ORANGE_CONFIG = "xn_smart_eagle_config";

    /**
     * This starts at 1000. A parse whose config lacks the key replaces it with 500, from the "500"
     * passed to getOrDefault.
     */
    private static int sSignScanInterval = 1000;
    private static int sSignRepeatScanInterval = 2000;
    /**
     * This stays null until a parse finds a non-empty black rule, so callers of getBlackRuleList
     * must handle null.
     */
    private static List<String> sBlackRuleList;
    private static boolean sWaybillFormatCheckable = true;
    /**
     * This starts at 10. A config without the key yields the string "12", so 12. The 10 passed to
     * ParseUtils.parseInt is that helper's own second argument.
     */
    private static int sWaybillMinLength = 10;
    private static boolean sFaceDetectEnable;

    /**
     * 获取远端orange的配置
     */
    public static void getRomteOrangeConfig() {
        // When configs come back at once they are parsed now, and no listener is registered.
        final Map<String, String> config = OrangeConfig.getInstance().getConfigs(GLOBAL_ORANGE_CONFIG);
        // 获取成功
        if (config != null) {
            parseRemoteConfig(new FixedMap<>(config));
        } else {
            // 获取失败
            OrangeConfig.getInstance().registerListener(new String [] { GLOBAL_ORANGE_CONFIG }, new OConfigListener() {
                @Override
                public void onConfigUpdate(String group, Map<String, String> configs) {
                    if (GLOBAL_ORANGE_CONFIG.equalsIgnoreCase(group)) {
                        // The listener ignores the configs argument it receives and fetches the
                        // namespace again, so both paths parse the same source.
                        Map<String, String> config = OrangeConfig.getInstance().getConfigs(GLOBAL_ORANGE_CONFIG);
                        if (config != null) {
                            parseRemoteConfig(new FixedMap<>(config));
                        } else {
                            XNLog.e("APP Config map null Happens!");
                        }
                    }
                }
            }, true);
        }
    }

    private static void parseRemoteConfig(FixedMap<String, String> remoteConfig) {
        if (remoteConfig == null) return;

        XNLog.i("SmartOrange", remoteConfig.toString());
        sSignScanInterval = ParseUtils.parseInt(remoteConfig.getOrDefault(OrangeConstant.KEY_SIGN_SCAN_INTERVAL, "500"), 500);
        sSignRepeatScanInterval = ParseUtils.parseInt(remoteConfig.getOrDefault(OrangeConstant.KEY_SIGN_REPEAT_SCAN_INTERVAL, "1000"), 1000);
        sWaybillFormatCheckable = ParseUtils.parseBoolean(remoteConfig.getOrDefault(OrangeConstant.KEY_WAYBILLNO_FORMAT_CHECK_ENABLE, "true"), true);
        sWaybillMinLength = ParseUtils.parseInt(remoteConfig.getOrDefault(OrangeConstant.KEY_WAYBILLNO_MIN_LENGTH, "12"), 10);
        // The black rule is read without a default, so a missing or empty value leaves any earlier
        // list untouched.
        String blackRule = remoteConfig.get(OrangeConstant.KEY_WAYBILLNO_BLACK_FORMAT);
        if (!TextUtils.isEmpty(blackRule)) {
            // The list is a singleton built from the one rule string, replacing any previous list.
            sBlackRuleList = Collections.singletonList(blackRule);
        }
        sFaceDetectEnable = ParseUtils.parseBoolean(remoteConfig.getOrDefault(OrangeConstant.KEY_FACE_DETECT_ENABLE, "false"), false);
    }

    public static int getSignScanInterval() {
        return sSignScanInterval;
    }
    public static int getSignRepeatScanInterval() {
        return sSignRepeatScanInterval;
    }
    public static List<String> getBlackRuleList() {
        return sBlackRuleList;
    }
    public static int getWaybillMinLength() {
        return sWaybillMinLength;
    }
    public static boolean isFormatCheckEnable() {
        return sWaybillFormatCheckable;
    }
    public static boolean isFaceDetectEnable() {
        return sFaceDetectEnable;
    }

    /**
     * 解除监听，退出页面的时候可使用
     */
    public static void unRegisterOrangeListener() {
        OrangeConfig.getInstance().unregisterListener(new String[] { GLOBAL_ORANGE_CONFIG });
    }

}
