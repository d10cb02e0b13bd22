/*
 * Click tracking ids. Most are "Click_CN_" plus a name, but the smart_call ids at the end have no
 * prefix and are sent as the bare names. SIGN and WAYBILL_ITEM also decide where signChainCalc
 * starts a sign chain.
 */
package com.milavan.middleware.common.analytics.constant;

/**
 * 点击事件的埋点ID
 */
public class ConstantClick {

    /**
     * Shared by every id up to DISPATCH_DONE_ENTRY, so changing it changes all of those ids in the
     * reports.
     */
    private static final String PREFIX = "Click_CN_";

    /********************************** 1、点击事件 **************************************/
    public static final String DIAL = PREFIX + "dial";

    public static final String SMS = PREFIX + "sms";

    public static final String QRCODE = PREFIX + "qrcode";

    public static final String TRANSFER = PREFIX + "transfer";

    public static final String LOGOUT = PREFIX + "logout";

    public static final String SEARCH = PREFIX + "search";

    public static final String MORE = PREFIX + "more";

    public static final String PICK_OF_UNREADY = PREFIX +"pick_of_unready";   //待揽件页揽件功能

    public static final String IMPORT_UNDISPATCH = PREFIX +"import_undispatch"; //待派件起派物导入

    /**
     * signChainCalc starts a chain at the first click with this id or WAYBILL_ITEM on the dispatch
     * task page.
     */
    public static final String SIGN = PREFIX +"sign"; //签收（待派件，待配件，已配件）

    public static final String BACK = PREFIX +"back";

    /// ---------- 底部导航
    public static final String MAP = PREFIX +"map";

    public static final String TRACK = PREFIX +"track";

    /**
     * The second id that can start a sign chain in signChainCalc, alongside SIGN.
     */
    public static final String WAYBILL_ITEM = PREFIX +"waybill_item";

    public static final String NAV = PREFIX + "nav";

    public static final String AVATAR = PREFIX +"avatar";

    public static final String BUY = PREFIX +"buy";

    public static final String SAVE = PREFIX +"save";

    public static final String DETAIN = PREFIX +"detain";

    public static final String REJECT = PREFIX +"reject";

    public static final String QUERY_MOBILE = PREFIX +"query_mobile";

    public static final String PDA_SWITCH = PREFIX +"pda_switch";

    public static final String GPS_SWITCH = PREFIX +"gps_switch";

    public static final String MANUAL_INPUT = PREFIX +"manual_input";

    public static final String ALIPAY_BIND = PREFIX +"alipay_bind";

    public static final String ALIPAY_UNBIND = PREFIX +"alipay_unbind";

    public static final String ALIPAY_ACCOUNT_MODIFY = PREFIX +"alipay_account_modify";

    public static final String AUDIO_INPUT = PREFIX +"audio_input";

    public static final String AUDIO_WAVE_START = PREFIX +"audio_wave_start";

    public static final String AUDIO_WAVE_STOP = PREFIX +"audio_wave_stop";

    public static final String RESELECT = PREFIX +"reselect";

    public static final String SORT_TYPE_SWITCH = PREFIX +"sort_type_switch";

    public static final String DISPATCH_TYPE_SWITCH = PREFIX +"dispatch_type_switch";

    public static final String SIGN_TYPE = PREFIX +"sign_type";

    public static final String SIGN_OTHER_PEOPLE_TYPE = PREFIX +"sign_other_people_type";

    public static final String SIGN_SUBSTITUTE_SITE_TYPE = PREFIX +"sign_substitute_site_type";

    public static final String SCAN_AUTO_ENTER_SWITCH = PREFIX +"scan_auto_enter_switch";

    public static final String CREATE_SUBSTITUTE_SITE = PREFIX +"create_substitute_site";

    public static final String SIGN_PICTURE = PREFIX +"sign_picture";

    public static final String SIGN_NOTE = PREFIX +"sign_note";

    public static final String SIGN_PAY = PREFIX +"sign_pay";

    public static final String ALLOW_SENSOR_COLLECT = PREFIX +"allow_sensor_collect";

    public static final String NOT_ALLOW_SENSOR_COLLECT = PREFIX +"not_allow_sensor_collect";

    public static final String SENSOR_COLLECT_STAIRS = PREFIX +"sensor_collect_stairs";

    public static final String SENSOR_COLLECT_ELEVATOR = PREFIX +"sensor_collect_elevator";

    public static final String DISPATCH_ERROR_ENTRY = PREFIX +"dispatch_error_entry";

    public static final String SHORTCUT_ENTRY = PREFIX +"shortcut_entry";

    public static final String SCAN = PREFIX +"scan";

    public static final String SEND = PREFIX +"send";

    public static final String COPY = PREFIX +"copy";

    public static final String DISPATCH_DONE_ENTRY = PREFIX +"dispatch_done_entry";

    public static final String SMART_CALL_ONCE = "smart_call_once";  //一键拨号

    public static final String SMART_CALL_BILL = "smart_call_bill";  //按运单拨号

    public static final String SMART_CALL_GROUP = "smart_call_group";  //按收件人拨号
    public static final String SMART_CALL_SPECIFICATION = "smart_call_specification";  //按规格拨号

    public static final String SMART_CALL_SELECT_ALL = "smart_call_select_all";
    public static final String SMART_CALL_UNSELECT_ALL = "smart_call_unselect_all";

    public static final String SMART_CALL_SCAN_IMPORT = "smart_call_scan_import";

}
