/*
 * Holds string constants used as tracking parameter keys and fixed values: page and system keys,
 * global user keys, device keys with the gbl_ prefix, and the values for device OS type. Only
 * compile-time constants are declared, so there is no state and no call order.
 */
package com.milavan.wireless.sdk.tracker;

public class TrackParams {
    public static final String PAGE_UNKNOWN = "unknown";
    public static final String PARAM_SEPARATOR = "##";
    /**
     * Keys with the sys_ prefix, next to the two spm keys, which use a hyphen instead.
     */
    public static final String SYSTEM_TIMESTAMP = "sys_timestamp";
    public static final String SPM_URL = "spm-url";
    public static final String SPM_CNT = "spm-cnt";
    public static final String SYSTEM_DESC = "sys_desc";
    public static final String SYSTEM_CHAIN_ID = "sys_chain_id";

    /**
     * 用户标识
     */
    public static final String GLOBAL_USER_ID = "gbl_user_id";
    public static final String GLOBAL_USER_NICK = "gbl_user_nick";
    public static final String GLOBAL_USER_CPCODE = "gbl_user_cpcode";

    /**
     * 手机信息
     */
    public static final String GLOBAL_DEVICE_BRAND = "gbl_device_brand";
    public static final String GLOBAL_DEVICE_MANUFACTURER = "gbl_device_manufacturer";
    public static final String GLOBAL_DEVICE_MODEL = "gbl_device_model";
    public static final String GLOBAL_DEVICE_ISPDA = "gbl_device_ispda";
    public static final String GLOBAL_DEVICE_OS_TYPE = "gbl_device_os_type";
    public static final String GLOBAL_DEVICE_OS_V_CODE = "gbl_device_os_v_code";
    public static final String GLOBAL_DEVICE_APP_V_CODE = "gbl_device_app_v_code";
    public static final String GLOBAL_DEVICE_APP_V_NAME = "gbl_device_app_v_name";
    /**
     * The user account and phone keys sit in the device block but share the gbl_user_ prefix of
     * the user keys above.
     */
    public static final String GLOBAL_USER_ACCOUNT = "gbl_user_account";
    public static final String GLOBAL_USER_PHONE = "gbl_user_phone";

    /**
     * device os type
     */
    public static final String DEVICE_OS_TYPE_IOS = "ios";
    public static final String DEVICE_OS_TYPE_ANDROID = "android";
    /**
     * Has the same value as PAGE_UNKNOWN, so the two cannot be told apart by value alone.
     */
    public static final String DEVICE_OS_TYPE_UNKNOWN="unknown";
}
