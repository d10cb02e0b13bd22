/*
 * Collects shared keys and codes: Bundle keys for passing values between screens, consignee types,
 * and payment types in a local and a server numbering, with mapperPayType converting between the
 * two numberings.
 */
package com.milavan.middleware.common.config;

public class Common {
    public static final String KEY_SENSOR_UPLOAD="key_sensor_upload";
    public static final String KEY_SENSOR_UPLOAD_FORCE="key_sensor_upload_force";

    /**
     * Constants in an interface, so callers can refer to them as BundleKeyDef.KEY_... or implement
     * the interface to use the bare names.
     */
    public static interface BundleKeyDef {
        // fragment
        public static final String KEY_FRAGMENT = "fragment";
        // fragment
        public static final String KEY_FRAGMENT_CLASS = "key_fragment_class";
        // fragment
        public static final String KEY_FRAGMENT_ARGS = "key_fragment_args";
        // 标题
        public static final String KEY_MENU_TITLE = "menu_title";

        // total
        public static final String KEY_COUNT = "count";

        // progress
        public static final String KEY_PROGRESS = "progress";

        public static final String KEY_QCODE_RESULT = "key_qcode_result";
        //分单扫描运单明细
        public static final String KEY_WILLITEM = "detail_will_item";
        //分单扫描行业类型
        public static final String KEY_WILLITEM_MODE = "detail_will_item_mode";
        //状态调用时，传递短信提示信息
        public static final String KEY_SMS_PARAMS = "key_sms_params";

        //task_code
        public static final String KEY_TASK_CODE = "task_code";

        //外部启动分拣扫描模块KEY
        public static final String KEY_CNLOGIN_SIN = "key_cnlogin_session";

        //物流中心code
        public static final String KEY_STOPOINT_CODE = "stopoint_code";
        //行业类型
        public static final String KEY_INDUSTRY_TYPE = "key_industry_type";



        //派件中列表显示项
        public static final String KEY_DISPATCHING_NUM = "key_dispatching_num";
        //复核成功的运单
        public static final String KEY_VERIFY_WAYBILL = "key_verify_waybill";
    }

    //收件人类型定义：0未知、1本人本司、2他人代收
    public static final int CONSIGNEE_UNKNOW = 0;
    public static final int CONSIGNEE_SELF = 1;
    public static final int CONSIGNEE_OTHER = 2;
    //收件人类型定义：0未知、1本人本司、2他人代收、3柜机寄存、4驿站、5简易架
    public static final int CONSIGNEE_SELF_PICKUP_CABINET = 3;
    public static final int CONSIGNEE_SELF_PICKUP_SITE = 4;
    public static final int CONSIGNEE_SELF_PICKUP_YIZHAN = 5;


    //1现金，2pos，3支付宝，5支付宝扫码，
    public static final int PAY_NONE = 0;
    /**
     * Local payment codes; the value 4 is not assigned.
     */
    public static final int PAY_CASH = 1;
    public static final int PAY_POS = 2;
    public static final int PAY_ALIPAY = 3;
    public static final int PAY_ALIPAY_SUPPLIER = 5;


    /**
     * Server payment codes paired one for one with the local codes above, e.g. local 3 with server
     * 301; 0 means none in both numberings.
     */
    public static final int PAY_NONE_SERVER = 0;
    public static final int PAY_CASH_SERVER = 100;
    public static final int PAY_POS_SERVER = 200;
    public static final int PAY_ALIPAY_SERVER = 301;
    public static final int PAY_ALIPAY_SUPPLIER_SERVER = 303;

    /**
     * When isPrint is true, types is read as a local code and the server code is returned; when
     * false, the reverse. Any value outside the four known codes, including 0, gives 0. For
     * example, mapperPayType(3, true) is 301, mapperPayType(303, false) is 5, and mapperPayType(4,
     * true) is 0.
     */
    public static int mapperPayType(int types, boolean isPrint) {
        int type = PAY_NONE_SERVER;
        if (isPrint) {
            switch (types) {
                case PAY_CASH:
                    type = PAY_CASH_SERVER;
                    break;
                case PAY_POS:
                    type = PAY_POS_SERVER;
                    break;
                case PAY_ALIPAY:
                    type = PAY_ALIPAY_SERVER;
                    break;
                case PAY_ALIPAY_SUPPLIER:
                    type = PAY_ALIPAY_SUPPLIER_SERVER;
                    break;
            }
        } else {
            // Here the server codes are the cases, so passing a local code such as 1 with isPrint
            // false yields 0.
            switch (types) {
                case PAY_CASH_SERVER:
                    type = PAY_CASH;
                    break;
                case PAY_POS_SERVER:
                    type = PAY_POS;
                    break;
                case PAY_ALIPAY_SERVER:
                    type = PAY_ALIPAY;
                    break;
                case PAY_ALIPAY_SUPPLIER_SERVER:
                    type = PAY_ALIPAY_SUPPLIER;
                    break;
            }
        }
        return type;
    }
}
