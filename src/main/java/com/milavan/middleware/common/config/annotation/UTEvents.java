/*
 * Holds the string values for tracked events: C_ fields carry short snake_case click names and P_
 * fields carry page names, most in the form "Page_TMS_" plus a name. As fields of an interface
 * they are implicitly public, static and final. Each one is a compile-time constant, so the
 * literal is copied into calling code when it is compiled, and a changed value only reaches
 * callers that are recompiled. There are no methods. Every value in the interface is distinct, and
 * no click value starts with "Page_", so any value maps back to exactly one constant.
 */
package com.milavan.middleware.common.config.annotation;

public interface UTEvents {

    //点击事件
    String C_AVATAR_CLICK ="avatar_click"; //头像
    /**
     * Renaming a constant leaves callers' strings unchanged, but editing a string changes the
     * value every caller passes on. Values in this general group all end in "_click".
     */
    String C_CALL_CLICK ="call_click"; //拨打电话
    String C_CHANGE_PWD_CLICK ="change_password_click";//修改密码
    String C_FINISH_CLICK ="finish_click";//完成
    String C_IMAGE_CLICK ="image_click";//图片
    String C_ITEM_CLICK ="item_click";//列表项
    String C_MAP_CLICK ="map_click";//地图
    /**
     * The constant name says MOBILE, but the value is "show_mobile_click"; search by value, not by
     * constant name, when matching these strings.
     */
    String C_MOBILE_CLICK ="show_mobile_click";//显示手机号
    String C_NEW_CLICK ="new_click";//新建
    String C_OPERATION_CLICK ="operation_click";//操作
    String C_SCAN_CLICK ="scan_click";//扫一扫
    String C_SEARCH_CLICK ="search_click";//搜索
    String C_SIGN_CLICK ="sign_click";//签收
    String C_SWITCH_NODE_CLICK ="switch_node_click";//切网点
    String C_TRANSMIT_CLICK ="transmit_click";//转单
    String C_VOICE_CLICK ="voice_click";//声音

    //短信管理
    String C_SMS_BUY_RECORD = "buy_record";
    /**
     * The SMS click values have no "sms" segment, so only their text sets them apart from the
     * general clicks. For example, this scan entry is "scan_waybill" while the general one is
     * "scan_click".
     */
    String C_SMS_SCAN_WAYBILL = "scan_waybill";
    String C_SMS_IMPORT_WAYBILL = "import_waybill";
    String C_SMS_INPORT_PHONE = "inport_phone";
    String C_SMS_VOICE_RECOGNITION = "voice_recognition";
    String C_SMS_SELECT_PKG = "select_pkg";
    String C_SMS_NO_SMS_REMAIN = "no_sms_remain";
    String C_SMS_BUY_BTN = "buy_btn";
    String C_SMS_PURCHASE_NOTES = "purchase_notes";
    String C_SMS_PURCHASE_NOTES_AGREE = "purchase_notes_agree";
    String C_SMS_PURCHASE_NOTES_DISAGREE = "purchase_notes_disagree";
    String C_SMS_NOTICE = "notice";
    String C_SMS_CREATE_TMPL = "create_tmpl";
    String C_SMS_SWITCH_DATE = "switch_date";
    String C_SMS_TMPL_RECORD = "tmpl_record";
    String C_SMS_SEND_RECORD = "send_record";
    /**
     * Unlike most SMS clicks, this value and the confirm value keep the "_click" suffix.
     * "send_click" and "confirm_click" do not occur in the general group, so they stay distinct
     * from both it and "send_record".
     */
    String C_SMS_SEND = "send_click";
    String C_SMS_RESEND = "resend";
    String C_SMS_AUDIO_VIEW = "audio_view";

    String C_SMS_DELETE_ITEM = "delete_item";
    String C_SMS_SELECT_ALL = "select_all";

    String C_SMS_TMPL_PREVIEW = "tmpl_preview";
    String C_SMS_TMPL_SAVE = "tmpl_save";
    String C_SMS_TMPL_DELETE = "tmpl_delete";
    String C_SMS_RESELECT_TMPL = "reselect_tmpl";
    String C_SMS_TMPL_SELECT = "tmpl_select";

    /**
     * Dialog button values share a stem and end in "_ok" or "_cancel", so a dialog's two outcomes
     * differ only in the last segment.
     */
    String C_SMS_TMPL_DEL_DLG_OK = "tmpl_del_dlg_ok";
    String C_SMS_TMPL_DEL_DLG_CANCEL = "tmpl_del_dlg_cancel";

    String C_SMS_SELECT_RECEIVER = "select_receiver";

    String C_SMS_TMPL_BACK_2_EDIT = "tmpl_back_2_edit";

    String C_SMS_CONFIRM = "confirm_click";

    String C_USER_CERTIFIED_OK = "user_certified_dialog_ok";// 实名制认证弹框 确认 按钮

    String C_USER_CERTIFIED_CANCEL = "user_certified_dialog_cancel";// 实名制认证弹框 取消 按钮

    String C_USER_BIND_ALIPAY_DIALOG_OK = "user_bind_alipay_dialog_ok";// 绑定支付宝账号弹框 确认 按钮

    String C_USER_BIND_ALIPAY_DIALOG_CANCEL = "user_bind_alipay_dialog_cancel";// 绑定支付宝账号弹框 取消 按钮


    //曝光/页面事件，C代表点击事件(Click)
    /**********************************登录***********************************/
    String P_SIDELEFT = "Page_TMS_LeftSide";//侧边栏
    /**
     * Page values are mixed-case strings such as "Page_TMS_Login" next to
     * "Page_TMS_ABNORMAL_LIST", and String.equals is case-sensitive, so a value must be written
     * exactly as it appears here to match.
     */
    String P_LOGIN_ACCOUNT = "Page_TMS_Login";//登录
    String P_LOGIN_SUCCESS = "Page_TMS_LoginSuccess";//登录成功
    /**
     * This value has no "TMS" segment, and neither do the sensor-collect and select-template
     * pages. Matching on the "Page_TMS_" prefix would therefore leave out these three.
     */
    String P_LOGIN_WELCOME = "Page_LoginWelcome";//登录欢迎页
    String P_WELCOME = "Page_TMS_Welcome";//欢迎页
    String P_PASSWORD = "Page_TMS_Password";//设置新密码
    String P_CHANGE_PWD = "Page_TMS_ChangePassword";//修改密码

    /**********************************首页***********************************/
    String P_HOME = "Page_TMS_Home";//首页

    String P_HOME_CROWD = "Page_TMS_Crowdsourcing";//众包
    String P_HOME_MINE = "Page_TMS_HomeMine";//我的
    String P_HOME_EDIT = "Page_TMS_HomeEdit";//修改我的信息
    String P_HOME_CONTACTS = "Page_TMS_HomeContacts";//同事
    String P_HOME_WORK = "Page_TMS_HomeWork";//工作
    String P_HOME_WORK_DETAIL = "Page_TMS_WorkDetal";//工作详情
    String P_HOME_SIMPLE = "Page_TMS_HomeSimple";//简版里
    String P_HOME_LIVE = "Page_TMS_HomeLive";//直播
    String P_SMART_CALL_GROUP="Page_TMS_smartCallGroup";//弹框-智能群呼成功与失败提示

    //签收
    String P_SIGN = "Page_TMS_Sign";//签收
    String P_SIGN_ADDITION = "Page_TMS_SignAddition";//签收附加页面
    //通用
    String P_MESSAGE = "Page_TMS_Message";//消息
    String P_TRACK_SEARCH = "Page_TMS_TrackSearch";//运单追踪搜索
    /**
     * The label is the same as the line above, but the values differ ("MoreWaybill" and
     * "TrackSearch"), so the two constants name separate pages.
     */
    String P_MORE_TRACK = "Page_TMS_MoreWaybill";//运单追踪搜索
    String P_TRACK = "Page_TMS_Trace";//运单追踪
    String P_SCAN_SEARCH = "Page_TMS_ScanSearch";//扫一扫
    String P_WILLBILL_DETAIL = "Page_TMS_WaybillDetail";//运单详情
    String P_WILLBILL_SEARCH = "Page_TMS_WaybillSearch";//运单搜索
    String P_VOICE_SEARCH = "Page_TMS_VoiceSearch";//语音搜索
    String P_SITE_DATA = "Page_TMS_SiteData";//业务数据
    String P_NAVIGATION = "Page_TMS_Navigation";//导航
    String P_ARRIVE_SITE = "Page_TMS_ArriveSite";//到站异常
    String P_CHOOSENODE="Page_TMS_ChooseNode";
    /**********************************派件***********************************/
    String P_PICK = "Page_TMS_Pick";//派件任务列表
    String P_RETURN = "Page_TMS_Return";//揽件异常
    String P_SEND_LIST = "Page_TMS_SendTask";//待派件任务列表
    String P_SEND_MAP = "Page_TMS_SendTaskMap";//派件任务地图
    /**
     * The booking variants join parts with an underscore ("BookTime_Sent",
     * "BookTime_SendAbnormal"), while the plain send pages use one CamelCase word such as "Sent".
     */
    String P_SEND_BOOKTIME_SUCCESS ="Page_TMS_BookTime_Sent";//预约派件签收页面
    String P_SEND_BOOKTIME_EXCEPTION ="Page_TMS_BookTime_SendAbnormal";//预约派件异常页面
    String P_SEND_UNDISPATCH_BOOKTIME_LIST = "Page_TMS_SendUnDispatchBookTimeList";//未派发预约派件列表
    String P_SEND_EXCEPTION = "Page_TMS_SendAbnormal";//派件异常
    String P_SEND_SUCCESS = "Page_TMS_Sent";//签收
    String P_ABNORMAL="Page_TMS_Abnormal";//异常
    String P_SMS_ACT="Page_TMS_SmsAct";//短信

    /**********************************揽件***********************************/
    String P_ABNORMAL_LIST = "Page_TMS_ABNORMAL_LIST";//异常件任务列表

    /**********************************B2C揽件***********************************/
    String P_B2C_ARRIVE_STATION = "Page_TMS_B2C_ARRIVE";//B2C到站异常签收
    /**********************************无线化报表改版***********************************/
    String P_WIRELESS_DATA = "Page_TMS_WIRELESS_DATA"; //首页无线化报表改版

    //传感器收集派件数据
    String P_SENSOR_COLLECT = "Page_sensor_collect";

    /**********************************转寄 揽返退***********************************/
    String P_TRANSFER = "Page_TMS_Transfer";//跨省排单
    String P_SEAL_UNSEAL = "Page_TMS_SEAL_UNSEAL";//卡班封车
    String P_MAKE_PROXY_POI="Page_TMS_NewAddresss";//创建代理点
    /**********************************公告***********************************/
    String P_TODAY_DATA = "Page_TMS_TodayData";//今日数据
    String P_QRCODE_SHARE = "Page_TMS_QRCode";//我的名片二维码分享


    /**********************************短信新增页面埋点***********************************/
    String P_SMS_CREATE_TMPL = "Page_TMS_SmsCreateTmpl";//创建短信模板
    String P_SMS_BUY_PKG = "Page_TMS_SmsBuyPkg";//知更鸟充值入口
    String P_SMS_BUY_PKG_RECORD = "Page_TMS_SmsBuyPkgRecord";//短信充值记录
    /**
     * The segment here is uppercase "SMS", while the other SMS pages use "Sms". Because the check
     * is case-sensitive, "Page_TMS_SMS" shares no form with them.
     */
    String P_SMS_CHIOCE = "Page_TMS_SMS";//我要发短信选择页面
    String P_SMS_TMPL_RECORD = "Page_TMS_SmsCreateTmplRecord";//短信模板列表
    String P_POSTMAN_MONITOR = "Page_TMS_Postman_Monitor";//派件员监控
    String P_SMS_SEND_RECORD = "Page_TMS_SmsSendRecord";//短信发送记录
    String P_SMS_SEND = "Page_TMS_SmsSend";//短信发送页面
    String P_SMS_INPUT_PHONE = "Page_TMS_SmsInputPhone";//短信导入手机号页面
    String P_SMS_IMPORT_WAYBILL = "Page_TMS_SmsImportWayBill";//短信导入运单号页面
    String P_SMS_SCAN = "Page_TMS_SmsScan";//扫一扫
    String P_SMS_SELECT_TMPL = "Page_SmsSelectTmpl";//选择模板页面
    String P_SMS_NOTICE = "Page_TMS_SmsNotice";//知更鸟须知页面
    String P_SMS_PURCHASE_NOTES = "Page_TMS_SmsPurchaseNotes";//购买须知页面
    String P_MASTER_PICK = "Page_TMS_MasterPick";//有货好运揽件任务列表
    String P_USER_CERTIFIED_DIALOG = "Page_TMS_userCertifiedDialog";//实名制认证弹框

    String P_USER_BIND_ALIPAY_DIALOG = "Page_TMS_userBindAlipayDialog";//绑定支付宝账号弹框
}
