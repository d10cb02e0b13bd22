/*
 * Shared constants for the web-view bridge layer: bridge names, app URL schemes and router URLs, a
 * block of activity request codes, and the keys errorCode and errorMsg for callback payloads.
 * Every member is a public static final field holding a fixed literal, except REQUEST_CODE_SCAN,
 * which is derived from REQUEST_CODE_WV_START.
 */
package com.jaldedor.android.lite.windvane.internal;

public class WvConstant {

    /**
     * bridge
     */
    public static final String XN_BRIDGE_NET = "xnNetBridge";
    public static final String XN_BRIDGE_SYSTEM = "xnSystem";
    public static final String XN_BRIDGE_TAB = "xnTabBridge";
    public static final String XN_BRIDGE_AUTH = "xnAuthBridge";
    public static final String XN_BRIDGE_USER = "xnUserBridge";
    public static final String XN_BRIDGE_PAGE = "xnPageBridge";
    public static final String XN_BRIDGE_SCAN = "xnScanBridge";
    public static final String XN_BRIDGE_SHARE = "xnShareBridge";
    public static final String XN_BRIDGE_PAY = "xnPayBridge";
    public static final String XN_BRIDGE_DIALOG = "xnDialogBridge";
    public static final String XN_BRIDGE_UI_CONTROL = "xnUIBridge";
    public static final String XN_BRIDGE_DATA = "xnDataBridge";
    public static final String XN_BRIDGE_BUSINESS = "xnBusinessBridge";


    /**
     * scheme
     */
    public static final String TAOBAO_SCHEME = "taobao";
    public static final String ALIPAY_SCHEME = "alipays";

    public static final String TAOBAO_SCHEME_ROUTER_URL = "taobao://h5.m.taobao.com";
    public static final String ALIPAY_SCHEME_ROUTER_URL = "alipays://platformapi/startApp";

    public static final String SCHEME_TAOBAO = "tbopen";

    /**
     * activity result request code
     */
    public static final int REQUEST_CODE_WV_START = 0x900;
    /**
     * Derived as 0x900 + 1, giving 0x901, so it moves with the start value and stays below
     * REQUEST_CODE_WV_END (0x999).
     */
    public static final int REQUEST_CODE_SCAN = REQUEST_CODE_WV_START + 1;
    public static final int REQUEST_CODE_WV_END = 0x999;

    /**
     * callback
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
}
