/*
 * Event ids for flow timing. Most are "Event_CN_" plus a name, but the three barcode scanner ids
 * have no prefix. BizIndicatorManager matches node ids against CAMERA_SCAN, LASER_SCAN and the six
 * launch milestones.
 */
package com.milavan.middleware.common.analytics.constant;

/**
 * 事件的埋点ID，主要用在流程时间的统计上
 */
public class ConstantEvent {

    private static final String PREFIX = "Event_CN_";

    public static final String CAMERA_SCAN = PREFIX + "camera_scan";

    public static final String CAMERA_SCAN_SCREEN_SHOT = PREFIX + "camera_scan_screen_shot";

    public static final String LASER_SCAN = PREFIX + "laser_scan";

    /**
     * appLaunchDuration matches this exact string as the first launch milestone, so a node must
     * carry the same spelling to be counted.
     */
    public static final String APPLICATION_ONCREATE = PREFIX + "aplication_oncreate";

    public static final String SPLASH_SDK_INIT = PREFIX + "splash_sdk_init";

    public static final String SPLASH_DOLOGIN = PREFIX + "splash_dologin";

    public static final String SPLASH_GETPERMISSION = PREFIX + "splash_getpermission";

    public static final String MAIN_ONCREATE = PREFIX + "main_oncreate";

    public static final String MAIN_ONRESUME = PREFIX + "main_onresume";

    public static final String SIGN_WORK_FLOW = PREFIX + "sign_work_flow";

    public static final String BARCODE_SCANNER_CAMERA_SCAN = "barcode_scanner_camera_scan";

    public static final String BARCODE_SCANNER_CAMERA_SCAN_AI = "barcode_scanner_camera_scan_ai";

    public static final String BARCODE_SCANNER_PDA_SCAN = "barcode_scanner_pda_scan";

    public static final String ABNORMAL_ENTER = PREFIX +"abnormal_enter";

}
