/*
 * Holds the parameter key strings attached to analytics events, as distinct from the page names in
 * ConstantPage. Unlike those, the keys carry no prefix, and each value is simply its field name in
 * lowercase, so WAYBILL_ID is waybill_id and SIGN_TYPE_ORIGIN is sign_type_origin.
 * ConstantParamValue holds int codes whose names mirror some of these keys, such as
 * SIGN_PAY_TYPE_NONE to SIGN_PAY_TYPE_ALIPAY (0 to 3) beside SIGN_PAY, and SIGN_TYPE_SELF to
 * SIGN_TYPE_STAGE (1 to 5) beside SIGN_TYPE.
 */
package com.milavan.middleware.common.analytics.constant;

/**
 * Every field is a string literal and so a compile-time constant inlined into callers. Changing a
 * value changes the key only in code recompiled afterwards, and two fields sharing one string
 * would put their data under the same key.
 */
public class ConstantParamKey {

    //短信模板类型
    public static final String TYPE = "type";
    //短信模板索引值
    public static final String INDEX = "index";
    //是否打开
    public static final String OPEN = "open";
    //次数
    public static final String COUNT = "count";
    //详细
    public static final String DETAIL = "detail";
    //手机
    public static final String MOBILE = "mobile";
    //大小
    public static final String SIZE = "size";
    //地址
    public static final String ADDRESS = "address";
    //时长
    public static final String DURATION = "duration";
    //运单ID
    public static final String WAYBILL_ID = "waybill_id";
    //站点ID
    public static final String SITE_ID = "site_id";
    //站点名称
    public static final String SITE_NAME = "site_name";
    //异常是否修正打标
    public static final String NUMBER_MARKED = "number_marked";
    //分发操作编号
    public static final String SMS_ACTION = "sms_action";
    //短信内容
    public static final String SMS_GROUP = "sms_group";
    //短信订单
    public static final String SMS_ORDER = "sms_order";
    //短信状态
    public static final String STATE = "state";

    //照片数量
    public static final String IMAGE_COUNT = "image_count";
    //扫描总数
    public static final String TOTAL = "total";

    //自签、他人签收、替代点站内签收、收件柜签收、替代点证件明细
    public static final String SIGN_TYPE = "sign_type";

    //问题件类型
    public static final String REASON_CODE = "reason_code";

    //反馈内容
    public static final String CONTENT = "content";

    //反馈ID集合
    public static final String IDS = "ids";

    //备注
    public static final String REMARKS = "remarks";

    //名称
    public static final String NAME = "name";

    //整改时间
    public static final String RECTIFY_TIMESTAMP = "rectify_timestamp";

    //已收货款
    public static final String SIGN_PAY = "sign_pay";

    /**
     * 集包发货选择的角色权限，跳转新/老权限管理页面
     */
    public static final String SELECT_PERMISSION_CODE = "select_permission_code";

    /**
     * 集包发货操作权限码
     */
    public static final String OPERATE_CODE = "operate_code";

    /**
     * 封发平台码，包含 封件 收件
     */
    public static final String PLATFORM_CODE = "platform_code";

    /**
     * 揽件扫描总数
     */
    public static final String TOTAL_PERMISSION_CODE = "total_permission_code";

    // 签收状态 - 自签，他人代签，替代点签收，收件柜，驿站代收（复用）。。。。。
    public static final String SIGN_TYPE_ORIGIN = "sign_type_origin";
}
