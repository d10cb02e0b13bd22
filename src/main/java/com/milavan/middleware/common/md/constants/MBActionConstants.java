/*
 * String keys for action log extend entries. Used as a key in the varargs of
 * MBManager.setupFeatureExtend or reportActionInfo, each value lands in the feature's extend map
 * under exactly this text.
 */
package com.milavan.middleware.common.md.constants;

/**
 * 玩呗操作日志参数定义
 */

public class MBActionConstants {
    /**
     * Two constants holding the same text would write to the same extend entry, so each value here
     * must stay distinct.
     */
    public static final String KEY_ZB_CPCODE = "zb_cpcode";
    public static final String KEY_POSTMAN_ID = "postman_id";
    public static final String KEY_UN_PICK = "un_pick";
    public static final String KEY_PICK_UN_ARRIVED = "pick_un_arrived";
    public static final String KEY_DAYS = "days";
    public static final String KEY_REPEAT = "repeat";
    public static final String KEY_WARN_DWD = "warn_dwd";
    public static final String KEY_WARN_INTERCEPT = "warn_intercept";
    public static final String KEY_WARN_APPOINTMENT = "warn_appointment";
    public static final String KEY_NEXT_RDC_ID = "next_rdc_id";
    public static final String KEY_LOCATION_LAT = "loc_lat";
    public static final String KEY_LOCATION_LON = "loc_lon";
    /**
     * The written key is the string value, not the constant name, so renaming the constant is
     * harmless but editing this text changes the key.
     */
    public static final String KEY_LOCATION_ACCURACY = "loc_accurracy";
    public static final String KEY_LOCATION_MODE = "loc_mode";
    public static final String KEY_LOCATION_CODE_SYSTEM = "loc_cs";
    public static final String KEY_REASON_CODE = "reason_code";
    public static final String KEY_REASON_CONTENT = "reason_content";
    public static final String KEY_ERROR_INTERCEPT = "error_intercept";
    public static final String KEY_EXCEPTION_DESC = "exception_desc";
    public static final String KEY_CAR_PLATE = "car_plate";
    public static final String KEY_DISPATCHING_BACK_TYPE = "back_type";
    public static final String KEY_DISPATCHING_DEST_ADDR = "dest_addr";
    public static final String KEY_DISPATCHING_DEST_LONLAT = "dest_lonlat";
    public static final String KEY_ROLE_ID = "role_id";
    /**
     * This value is camel case, unlike the other keys, and it is written into the extend map
     * exactly as it stands.
     */
    public static final String KEY_SITE_AREA_CODE = "siteAreaCode";

}
