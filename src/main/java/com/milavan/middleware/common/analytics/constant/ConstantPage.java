/*
 * Holds the page-name strings used when recording analytics tracking points, one public constant
 * per screen of the app. Every public value is built the same way, by joining the private prefix
 * Page_CN_ to a lowercase snake_case suffix, so LOGIN becomes Page_CN_login and POS_OPTION becomes
 * Page_CN_pos_option. The suffix usually repeats the constant name in lowercase, but not always:
 * SEAL_SCAN_STATION_QR yields Page_CN_station_qr, so find a page by its value rather than by
 * guessing from its name. The class has no methods and no mutable state, and callers only read its
 * fields.
 */
package com.milavan.middleware.common.analytics.constant;

/**
 * PREFIX and every suffix are string literals, so each field is a compile-time constant that the
 * Java compiler copies into every class that reads it. Changing a suffix or the prefix therefore
 * changes the string only in code recompiled afterwards, while classes already built keep the old
 * text. Editing PREFIX renames all pages at once, so Page_CN_home_simple and Page_CN_splash would
 * both change together. No constructor is declared, so Java supplies a public no-argument one, but
 * an instance offers nothing the static fields do not already give.
 */
public class ConstantPage {

    //CN_前缀,使打点时便于区分
    private static final String PREFIX = "Page_CN_";

    //登录页
    public static final String LOGIN = PREFIX + "login";

    // 首页
    public static final String HOME_SIMPLE = PREFIX + "home_simple";

    //开屏页
    public static final String SPLASH = PREFIX + "splash";

    //共同入口
    public static final String COMMON_WORK = PREFIX + "common_work";

    //不整单
    public static final String COMMON_TALLYING_PACKAGE = PREFIX + "common_tallying_package";

    //不分班签收
    public static final String COMMON_SIGN_PACKAGE = PREFIX + "common_sign_package";

    //不组板扫描
    public static final String COMMON_SHELVES_SCAN = PREFIX + "common_shelves_scan";

    //不组板拣包码
    public static final String COMMON_SHELVES_PICKUP_CODE = PREFIX + "common_shelves_pickup_code";

    //不组板选择
    public static final String COMMON_SHELVES_CHOOSE = PREFIX + "common_shelves_choose";

    //不组板套包扫描
    public static final String COMMON_SHELVES_PACKAGE = PREFIX + "common_shelves_package";

    //场地数运
    public static final String STATION_DATA_OPERATION = PREFIX + "station_data_operation";

    //网点站内工作
    public static final String STATION_WORK = PREFIX + "station_work";

    //大件发货
    public static final String LARGE_DISPATCH = PREFIX + "large_dispatch";

    //增值
    public static final String WALLET = PREFIX + "wallet";

    //物流营销宝
    public static final String DILIFE = PREFIX + "dilife";

    //学习中心
    public static final String STUDY_TASK = PREFIX + "study_task";

    //派件调度
    public static final String DISPATCH_WORK = PREFIX + "dispatch_work";

    //集包发货
    public static final String CROWD_PACKAGE_SCAN = PREFIX + "crowd_package_scan";

    //大件调度
    public static final String XPM_CULTURE = PREFIX + "xpm_culture";

    //工作区
    public static final String WORKSPACE = PREFIX + "workspace";

    //个人成长
    public static final String PERSONAL_GROWTH = PREFIX + "personal_growth";

    //任务中心
    public static final String DISPATCH_TASK = PREFIX + "dispatch_task";

    //司机工作区
    public static final String TRANSPORT_WORK = PREFIX + "transport_work";

    //发车调度
    public static final String JOB_SCHEDULING = PREFIX + "job_scheduling";

    //替代点签收扫描
    public static final String EMPOWER_SCAN = PREFIX + "empower_scan";

    //运输发货
    public static final String TRANSPORT_HANDOVER = PREFIX + "transport_handover";

    //检品
    public static final String BOOK_DISPATCH = PREFIX + "book_dispatch";

    //清单拍照
    public static final String WALLET_PAYMENT_PICK = PREFIX + "wallet_payment_pick";

    //清单申请
    public static final String WALLET_PAYMENT_LIST = PREFIX + "wallet_payment_list";

    //补缴申请
    public static final String WALLET_PAYMENT_DETAIL = PREFIX + "wallet_payment_detail";

    //现金日记账
    public static final String CASH_RECEIPT = PREFIX + "cash_receipt";

    //增值开通页
    public static final String MILAVAN_MOBILE_CARD_INTRO = PREFIX + "milavan_mobile_card_intro";

    //增值开通记录
    public static final String MILAVAN_MOBILE_CARD = PREFIX + "milavan_mobile_card";

    //增值短信购买页面
    public static final String BUY_SMS_INTRO = PREFIX + "buy_sms_intro";

    //增值短信购买记录
    public static final String BUY_SMS = PREFIX + "buy_sms";

    //增值短信购买记录
    public static final String BUY_SMS_RECORD = PREFIX + "buy_sms_record";

    //集包卸车扫描
    public static final String UNSEAL_SCAN = PREFIX + "unseal_scan";

    //设备绑定
    public static final String GPS_DEVICE_BIND = PREFIX + "gps_device_bind";

    //异常提交
    public static final String ABNORMAL_SUBMIT = PREFIX + "abnormal_submit";

    //创建异常
    public static final String ABNORMAL_SUBMIT_CREATE = PREFIX + "abnormal_submit_create";

    //正在处理异常
    public static final String ABNORMAL_SUBMIT_DOING_DETAIL = PREFIX + "abnormal_submit_doing_detail";

    //异常提交扫描
    public static final String ABNORMAL_SUBMIT_SCAN = PREFIX + "abnormal_submit_scan";

    //已处理的异常
    public static final String ABNORMAL_SUBMIT_DONE_LIST = PREFIX + "abnormal_submit_done_list";

    //已处理的异常详情
    public static final String ABNORMAL_SUBMIT_DONE_DETAIL = PREFIX + "abnormal_submit_done_detail";

    // 问题件汇总
    public static final String FEEDBACK_COMMON_LIST = PREFIX + "feedback_common_list";

    // 问题件筛选页
    public static final String FEEDBACK_COMMON_SORT = PREFIX + "feedback_common_sort";

    // 提交问题件
    public static final String FEEDBACK = PREFIX + "feedback";

    // 反馈详情
    public static final String FEEDBACK_DETAIL = PREFIX + "feedback_detail";

    // 反馈历史
    public static final String FEEDBACK_HISTORY = PREFIX + "feedback_history";

    //新增我的
    public static final String MINE = PREFIX + "mine";

    //替代点签收页面
    public static final String SUBSTITUTE_SIGN = PREFIX + "substitute_sign";

    //替代点创建页面
    public static final String SUBSTITUTE_SITE_CREATE = PREFIX + "substitute_site_create";

    //替代点选择
    public static final String SUBSTITUTE_SITE_CHOOSE = PREFIX + "substitute_site_choose";

    //替代点替代管理页
    public static final String SUBSTITUTE_SITE_MANAGE = PREFIX + "substitute_site_manage";

    //替代代收现金
    public static final String SUBSTITUTE_CASH = PREFIX + "substitute_cash";

    //设置
    public static final String SETTING = PREFIX + "setting";

    //个人信息
    public static final String PERSONAL_INFO = PREFIX + "personal_info";

    //切站
    public static final String TEAM_INFO = PREFIX + "team_info";

    //关于
    public static final String VERSION_INFO = PREFIX + "version_info";

    //二维码
    public static final String QRCODE = PREFIX + "qrcode";

    //通讯录
    public static final String CONTACTS = PREFIX + "contacts";

    //封发扫描
    public static final String SEAL_SCAN = PREFIX + "seal_scan";

    //场地编码
    public static final String SEAL_SCAN_STATION_QR = PREFIX + "station_qr";

    //务工招聘
    public static final String XPM_COLLEGE = PREFIX + "xpm_college";

    //司机领单
    public static final String HISTORY_TASK = PREFIX + "history_task";

    //车辆行驶监管
    public static final String VEHICLE_ARRIVAL_MONITOR = PREFIX + "vehicle_arrival_monitor";

    //班次申报
    public static final String TRANSPORT_APPLY = PREFIX + "transport_apply";

    //传感器采集
    public static final String SENSOR_COLLECT = PREFIX + "sensor_collect";

    //驿站工具
    public static final String STATION_INFO = PREFIX + "station_info";

    //揽件记录
    public static final String REALTIME_ORDER_HISTORY = PREFIX + "realtime_order_history";

    //实时揽派工作
    public static final String REALTIME_DISPATCH_WORK = PREFIX + "realtime_dispatch_work";

    //实时揽件接单
    public static final String REALTIME_ORDER_LIST = PREFIX + "realtime_order_list";

    //实时揽派设置
    public static final String REALTIME_ORDER_SETTING = PREFIX + "realtime_order_setting";

    //发送公告
    public static final String SMS_SEND_ANNOURCE = PREFIX + "sms_send_annource";

    //短信详情
    public static final String SMS_SEND_DETAIL = PREFIX + "sms_send_detail";

    //发送记录
    public static final String SMS_SEND_HISTORY = PREFIX + "sms_send_history";

    //上报反馈
    public static final String SMS_SEND_IMPORT_UNDISPATCH = PREFIX + "sms_send_import_undispatch";

    //短信通知
    public static final String SMS_SEND_MAIN = PREFIX + "sms_send_main";

    //发货扫描
    public static final String SMS_SEND_SCAN = PREFIX + "sms_send_scan";

    //查看反馈
    public static final String SMS_SEND_SUBMIT_RECORD = PREFIX + "sms_send_submit_record";

    //模板管理
    public static final String SMS_SEND_TEMPLATE_CREATE = PREFIX + "sms_send_template_create";

    //预览送达
    public static final String WAYBILL_BROTHERS = PREFIX + "waybill_brothers";

    /**
     * Resolves to Page_CN_user_detail by the same prefix-plus-suffix rule. A new page should
     * follow this pattern with a suffix not already in use, because two constants holding equal
     * strings could not be told apart in the recorded data.
     */
    public static final String USER_DETAIL = PREFIX + "user_detail";

    /**
     * Resolves to Page_CN_user_search. Here the suffix is the field name in lowercase, so prefix
     * plus lowercase name gives the value, and COMPANY_INFO below follows the same rule with
     * Page_CN_company_info.
     */
    public static final String USER_SEARCH = PREFIX + "user_search";
    //公司信息
    public static final String COMPANY_INFO = PREFIX + "company_info";

    //运单轨迹
    public static final String WAYBILL_TRACK = PREFIX + "waybill_track";

    //运单详情
    public static final String WAYBILL_DETAIL = PREFIX + "waybill_detail";

    //我的运单 - 拒收
    public static final String WAYBILL_REJECT_DETAIL = PREFIX + "waybill_reject_detail";

    //我的运单 - 致电收件人
    public static final String WAYBILL_REJECT_ACTION = PREFIX + "waybill_reject_action";

    //我的运单 - 滞留
    public static final String WAYBILL_DETAIN_DETAIL = PREFIX + "waybill_detain_detail";

    //我的运单 - 致电收件人
    public static final String WAYBILL_DETAIN_ACTION = PREFIX + "waybill_detain_action";

    //我的运单 - 签收
    public static final String WAYBILL_SIGN_DETAIL = PREFIX + "waybill_sign_detail";

    //我的运单 - 致电收件人
    public static final String WAYBILL_SIGN_ACTION = PREFIX + "waybill_sign_action";

    //拣报站工具 - 拣包
    public static final String STATION_PICK_PACKAGE_SCAN = PREFIX + "station_pick_package_scan";

    //拣报站工具 - 转运
    public static final String STATION_TRANSFER_SCAN = PREFIX + "station_transfer_scan";

    //拣报站工具 - 转运 - 目的站点
    public static final String STATION_TRANSFER_DEST_SITE = PREFIX + "station_transfer_dest_site";

    //拣报站工具 - 转运 - 吧核对
    public static final String STATION_TRANSFER_PACKAGE = PREFIX + "station_transfer_package";

    //拣报站工具 - 转运 - 吧核对 - 转运下级站点
    public static final String STATION_TRANSFER_NEXT_SITE = PREFIX + "station_transfer_next_site";

    //拣报站工具 - 转运 - 吧核对 - 修改滞留原因
    public static final String STATION_TRANSFER_REASON = PREFIX + "station_transfer_reason";

    //拣报站工具 - 集包回站
    public static final String STATION_BACK_PACKAGE = PREFIX + "station_back_package";

    //通用集包发货
    public static final String CROWD_PACKAGE_OPERATE_CHOOSE = PREFIX + "crowd_package_operate_choose";

    // 接驳站工具 - 取件
    public static final String STATION_TAKE_PACKAGE_SCAN = PREFIX + "station_take_package_scan";

    //揽件拣包扫描
    public static final String POSTMAN_PICK_PACKAGE_SCAN = PREFIX + "postman_pick_package_scan";

    //封发平台选择
    public static final String CROWD_PACKAGE_PLATFORM_CHOOSE = PREFIX + "crowd_package_platform_choose";

    //封发原因选择
    public static final String CROWD_PACKAGE_REASON_CHOOSE = PREFIX + "crowd_package_reason_choose";

    // 他人签收提交
    public static final String OTHERS_SIGN_CREATE = PREFIX + "others_sign_create";

    // 他人签收选择关系
    public static final String OTHERS_SIGN_CHOOSE = PREFIX + "others_sign_choose";

    // 地址纠错
    public static final String ADDRESS_CORRECT = PREFIX + "address_correct";

    // 驾驶员认证
    public static final String IDENTITY_AUTH = PREFIX + "identity_auth";

    // POS机设置
    public static final String POS_OPTION = PREFIX + "pos_option";
}
