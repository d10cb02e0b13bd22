/*
 * Shared constants for this SDK, grouped by what they label: order states, order and task alert
 * codes, push message types, transfer-station message types, task states, error codes, preference
 * and intent keys, and the web host for each of three environments. They are compile-time values,
 * so code that uses them gets a copy of the number or string and must be rebuilt when one changes.
 */
package com.milavan.sdk.common.util;

/**
 * Being final, the class cannot be subclassed. It has no explicit constructor, so it can still be
 * instantiated, although nothing needs an instance.
 */
public final class Constants {

    public static final String SP_KEY_IS_APP = "isCrowdSouringApp";

    /**
     * With ORDER_GROUP_BE_TAKED at 15, the values 15 through 21 form an unbroken run, so a new
     * code placed near them must pick a number outside 15 to 21 to avoid a clash.
     */
    public static final int ORDER_GROUP_TIMEOUT = 16;

    public static final int ORDER_TASK_CANCEL = 17;
    public static final int ORDER_TASK_PAIED = 18;
    public static final int ORDER_SUBMIT_MAILNO = 19;
    public static final int ORDER_NOT_READ = 20;
    public static final int ORDER_NOT_CALLED = 21;

    public static final int ORDER_CAN_BE_CANCEL = 11000;

    /**
     * 抢任务提示配置
     */
    public static final int ORDER_GROUP_TAKING = 10;
    public static final int ORDER_GROUP_BE_TAKED = 15;
    public static final int ORDER_DIAPATCHER = 1; /* 待配送 */
    public static final int ORDER_CANCEL = 2; /* 已取消 */
    public static final int ORDER_PAIED = 3; /* (待揽件 or 待支付) */
    public static final int ORDER_TIMEOUT = 4; /* 已超时 */
    public static final int ORDER_TAKED = 5; /* 配送中 */
    @Deprecated
    public static final int ORDER_ALLOWANCE = 6; /* 已支付（废） */
    public static final int ORDER_APPEND = 12; /* 待追加运费 */
    public static final int ORDER_SENT_BY_COMPANY = 11; /* 已派送给公司 */
    @Deprecated
    public static final int ORDER_TAKE_DELAY = 101; /* 延迟配送 */

    public static final int USER_PUNISH = 200;

    /**
     * 指令
     */
    public static final String KEY_NAVI_URI = "navi_uri";

    /**
     * H5
     */
    public static final String KEY_MOBILE_CHANGE = "mobile_change";
    public static final String KEY_MOBILE_CHANGE_KEY = "auth_result_code";
    /**
     * The error codes are strings and must be compared with equals. Note that "21" here is a
     * string and has no link to the int ORDER_NOT_CALLED, which is also 21.
     */
    public static final String ERR_WITHOUT_PHONE = "21";
    public static final String ERR_DEVICE_FROZEN = "203";
    public static final String ERR_UN_BIND_ALIPAY = "210";

    /**
     * 消息类型
     */
    public static final int MSG_BE_KICKED = 2000;

    public static final int KICKED_PHONE_BE_BIND = 10000;

    public static final int OTHER_NOTIFICATION = 99;
    public static final int MAP_MESSAGE = 30;
    public static final int MSG_CENTER_MESSAGE = 1001;
    /** 中转站 */
    public static final int MSG_STATION_BE_INVITED = 4000;// 被中转站邀请
    public static final int MSG_STATION_INVITE_ACCEPT = 4001;// 中转站接受邀请
    public static final int MSG_STATION_INVITE_REJECT = 4002;// 中转站拒绝邀请
    public static final int MSG_STATION_NEW_ORDER = 4003;// 中转站新订单推送
    public static final int MSG_STATION_CANCEL_ORDER = 4004;// 中转站取消订单推送
    public static final int MSG_STATION_TRANSFER_ORDER = 4005;// 中转站发起的转单
    public static final int MSG_STATION_TRANSFER_ACCEPT = 4006;// 中转站转单他人接受
    public static final int MSG_STATION_TRANSFER_TIMEOUT = 4007;// 中转站转单超时
    public static final int MSG_STATION_TRANSFER_REJECT = 4008;// 中转站转单他人拒绝

     /**
      * Task states use 31 to 34. These sit next to MAP_MESSAGE (30) but belong to a different
      * group, so a value means something only in the context of its group.
      */
     public static final int TASK_UNFINISHED = 31; //待完成

     public static final int TASK_REASSIGNING = 32; //转单中
     public static final int TASK_REASSIGN_FAILED = 33; //转单失败
     public static final int TASK_REASSIGN_SUCCEEDED = 34; //转单成功

    /**
     * 请求相关
     */
     public static final String REQUEST_TAG = "cancel";

    /**
     * 切换环境相关
     */
    public static final String SDK_ENV = "sdk_env";
    /**
     * The three hosts below are chosen per environment by the comment above each: daily,
     * pre-release and online.
     */
    public static final String SDK_DATA_KEEPER = "courier_data_keeper";
    // 日常
     public static final String H5_HOST_DAILY = "wapp.waptest.taobao.com";
    // 预发布
     public static final String H5_HOST_PRE_RELEASE = "wapp.wapa.taobao.com";
    // 正式
     public static final String H5_HOST_ONLINE = "h5.m.taobao.com";
     public static final String CPCODE_BSHT = "k_bsht";
  }
