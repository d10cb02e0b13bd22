package com.milavan.middleware.common.analytics.constant;

/**
 * Integer codes grouped by field. The same code repeats across groups: 1 is cash payment, self
 * sign-off, customer-number template, nearest-first sort and normal dispatch. A code therefore
 * means something only together with its group. Only the payment group uses 0, for no payment.
 */
public class ConstantParamValue {

    //签收支付类型
    public static final int SIGN_PAY_TYPE_NONE      = 0;

    public static final int SIGN_PAY_TYPE_CASH      = 1;

    public static final int SIGN_PAY_TYPE_POS       = 2;

    public static final int SIGN_PAY_TYPE_ALIPAY    = 3;


    //签收方式
    public static final int SIGN_TYPE_SELF              = 1;    //自己

    public static final int SIGN_TYPE_OTHERS            = 2;    //他人

    public static final int SIGN_TYPE_CABINET           = 3;    //收件柜

    public static final int SIGN_TYPE_SUBSTITUTE_SITE   = 4;    //替代点

    public static final int SIGN_TYPE_STAGE             = 5;    //驿站

    // sms tempalte type
    public static final int SMS_TEMPLATE_TYPE_CUSTOMER  = 1; // 客户号码

    public static final int SMS_TEMPLATE_TYPE_MY_NAME   = 2; // 自己姓名

    public static final int SMS_TEMPLATE_TYPE_MY_MOBILE = 3; // 自己手机号

    public static final int SMS_TEMPLATE_TYPE_WAYBILL   = 4; // 运单号码

    // sort type
    public static final int SORT_TYPE_DISTANCE = 1; // 距离最近

    public static final int SORT_TYPE_BOOK_TIME = 2; // 预约时间最早

    /**
     * 运输发货的发货方式 normal  = 正常发货
     */
    public static final int DISPATCH_TYPE_NORMAL = 1;

    /**
     * 运输发货的发货方式 book = 预约发货
     */
    public static final int DISPATCH_TYPE_BOOK = 2;

    /**
     * 运输发货的发货方式 intercept = 拦截发货
     */
    public static final int DISPATCH_TYPE_INTERCEPT = 3;
}
