/*
 * Holds the keys that OrangeConfigHelper.parseRemoteConfig looks up in the remote config map; each
 * key feeds one of that helper's static settings.
 */
package com.jaldedor.android.lite.common.orange;

/**
 * The values are the literal map keys. If one changes without the remote side changing, the
 * helper's getOrDefault calls miss it and fall back to their defaults.
 */
public class OrangeConstant {
    /**
     * 签收扫描间隔,单位ms
     */
    public static final String KEY_SIGN_SCAN_INTERVAL = "key_sign_scan_interval";
    /**
     * 签收重复件扫描间隔，单位ms
     */
    public static final String KEY_SIGN_REPEAT_SCAN_INTERVAL = "key_sign_repeat_scan_interval";

    /**
     * 运单号格式校验开关
     */
    public static final String KEY_WAYBILLNO_FORMAT_CHECK_ENABLE = "key_waybillNo_format_check_enable";

    /**
     * 运单号的最小长度
     */
    public static final String KEY_WAYBILLNO_MIN_LENGTH = "key_waybillNo_min_length";

    /**
     * 运单号的黑名单
     */
    public static final String KEY_WAYBILLNO_BLACK_FORMAT = "key_waybillNo_black_format";

    /**
     * 人脸识别开关
     */
    public static final String KEY_FACE_DETECT_ENABLE = "key_face_detect_enable";
}
