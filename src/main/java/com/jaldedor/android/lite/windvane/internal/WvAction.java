package com.jaldedor.android.lite.windvane.internal;

/**
 * Action names that pages pass to the native bridges, each with the JSON shape its parameters
 * take. OPEN_PAGE and OPEN_PAGE_INNER take the same parameters and differ only in whether path
 * interception runs first. For XN_ACTION_NET_SEND, the doc lists method 1 as GET and 2 as POST.
 * WvNetwork also accepts 3, which posts originalJson as a raw JSON body, and it sends any other
 * value as a GET. Its failure errorCode 902 is the same value as WvErrorCode.NET_ERROR. Changing a
 * string value changes the name a page must send. Renaming a Java field does not.
 */
public class WvAction {

    // --------------- NAV_BAR_ACTION ------------------
    /**
     * 自定义导航立即
     */
    public static final String NAV_BAR_CONTROL = "xnTitle";

    /**
     * 自定义左操作按钮
     */
    public static final String NAV_BAR_LEFT = "navBarLeft";

    /**
     * 自定义右操作按钮
     */
    public static final String NAV_BAR_RIGHT = "navBarRight";

    /**
     * 修改导航title
     */
    public static final String NAV_BAR_TITLE = "navBarTitle";
    // --------------- PAGE_ACTION ------------------

    /**
     * 打开原生页面，优先触发path拦截
     * app：入口
     * {
     * path：如main/webView
     * params：
     * {
     * url：h5页面地址
     * }
     * }
     * 内页(path("main"))：
     * {
     * url：h5页面地址
     * }
     */
    public static final String OPEN_PAGE = "openPage";

    /**
     * 打开原生页面，不会触发path拦截
     * app：入口
     * {
     * path：如main/webView
     * params：
     * {
     * url：h5页面地址
     * }
     * }
     * 内页(path("main"))：
     * {
     * url：h5页面地址
     * }
     */
    public static final String OPEN_PAGE_INNER = "openPageInner";

    /**
     * 打开小程序
     * {
     * "appId": 如："dd5jh46js9d"
     * "mini_params":"appId=xxxx&page=xxxxx"
     * }
     */
    public static final String OPEN_MINI_PAGE = "openMiniPage";

    /**
     * 关闭当前H5容器
     * app：入口
     * {
     * path：如main/webView
     * params：
     * {
     * url：h5页面地址
     * data（选）：
     * }
     * }
     * <p>
     * 内页(path("main"))：
     * {
     * url：h5页面地址
     * }
     */
    public static final String EXIT_PAGE = "exitPage";

    /**
     * 用短页面跳转，
     * replaceUrl（必填）:要跳转的短页面地址，如：index.html#/manage/task
     * data（选填）: 要传递的data数据
     */
    public static final String REPLACE_PAGE = "replacePage";

    // --------------- SYSTEM_ACTION ------------------

    /**
     * 电话拨号
     */
    public static final String XN_ACTION_DIAL_TELEPHONE = "xnDial";

    /**
     * 扫码
     */
    public static final String XN_ACTION_DECODE = "xnScan";

    /**
     * 保存图片
     */
    public static final String XN_ACTION_SAVE_IMAGE = "xnImageSave";


    /**
     * 获取联系人
     */
    public static final String XN_ACTION_CONTACTS = "xnGetContacts";

    /**
     * 切换app环境
     */
    public static final String XN_ACTION_SWITCH_APP_MODE = "switchAppMode";

    /**
     * 权限检查
     */
    public static final String XN_ACTION_PERMISSION = "permission";

    /**
     * 获取app信息
     * {versionName : "121.1", deviceId : "xxxxx", versionCode : "123"}
     */
    public static final String XN_ACTION_APP_VERSION = "xnAppVersion";

    /**
     * 原生推H5使用
     */
    public static final String XN_ACTION_NATIVE_POST_TO_JS = "nativePostMsgToJs";

    /**
     * 获取定位信息
     * {latitude : "34.21", longitude : "11.23", accuracy: "12",type: "21"}
     */
    public static final String XN_ACTION_LOCATION = "xnGetLocation";

    // --------------- UI_ACTION ------------------

    /**
     * 自定义Dialog方法
     * {
     * content:"dialog_content",
     * title:"dialog_title",
     * confirmText:"dialog_confirm",
     * isCancelable:"0"/"1"
     * }
     */
    public static final String XN_ACTION_DIALOG = "xnWvDialog";

    /**
     * 打印提示框
     */
    public static final String XN_ALERT = "alert";

    /**
     * toast提示
     */
    public static final String XN_TOAST = "toast";

    /**
     * 倒计时结束，播放语音提示
     */
    public static final String XN_PLAY_VOICE = "playVoice";


    /**
    * 关闭指定 WvDialog
    * {
    *   "dialogId" : 0101.xxx
    * }
    */
    public static final String DISMISS_PAGE_DIALOG = "dismissDialog";

    // --------------- USER_ACTION ------------------

    /**
     * 获取用户信息（journey 超级APP包含taobao/alipay Token）
     * {
     * "userId":"214124",
     * "userName:"aliUser",
     * "nick:"aliNike",
     * "sessionKey":"21312312",
     * "taobaoUserId":"taobaouserid",
     * "taobaoSessionKey":"taobaosessionkey",
     * "taobaoNick":"taobaonick",
     * "taobaoAvatarUrl":"taobaoUrl"
     * }
     */
    public static final String XN_ACTION_USER_INFO = "xnUserInfo";

    /**
     * 准点阿里登录
     */
    public static final String XN_ACTION_LOGIN_TAOBAO = "tbLogin";

    /**
     * 阿里退出
     */
    public static final String XN_ACTION_LOGIN_OUT = "logout";

    /**
     * 校正某个UC字段而不登出
     * {"field":"MzVS1"}
     */
    public static final String XN_ACTION_USER_INFO_SET = "xnUserInfoSet";

    /**
     * 准点账号退出
     */
    public static final String XN_ACTION_USER_LOGOUT = "userLogout";

    // --------------- TAB_ACTION ------------------

    /**
     * 跳转TAB页面
     * {
     * "tab_name": "message" // 要前往的tab
     * }
     */
    public static final String XN_ACTION_TAB = "tab";

    // --------------- PAY ------------------

    /**
     * 支付接口
     */
    public static final String XN_ACTION_PAY_ORDER = "payOrder";


    // --------------- PAGE_SEND ------------------

    /**
     * push 参数到前一个页面
     * nodeUrl:当前页面下的jsApi、dapi的节点值
     * params:push到前一个页面的参数
     */
    public static final String XN_ACTION_PAGE_SEND = "xnPageSend";

    // --------------- UI_SEND ------------------

    /**
     * push 参数到当前页面
     * nodeUrl:当前页面下的jsApi、dapi的节点值
     * params:push到前一个页面的参数
     */
    public static final String XN_ACTION_UI_SEND = "xnUISend";

    // --------------- TODO TASK ------------------

    /** 代办任务已处理
     *
     * 行为：代办任务状态一律为进行中
     * 点击我的待办后，将代办任务状态全部更新为已处理
     */
    public static final String XN_TODO_TASK_DONE = "taskDone";

    // --------------- NET ACTION ------------------

    /** 扫描完成后发送网络请求
     *
     * nodeUrl:网络请求链路，格式xxx/xxx/xxxx
     * method: 网络方法， 1-GET，2-POST
     * host：服务域名，格式：xxxx（可选，为空走mtop）
     * params：网络请求参数，string
     * success：请求成功回调函数，string，不可为空
     * failure：请求失败回调函数，string，不可为空
     *
     * success：方法接口
     * {
     *   "data": {},  // 服务响应JSON字符串
     *   "httpCode": "", // http返回码
     * }
     * failure：方法接口
     * {
     *   "errorCode": 902,
     *   "errorMsg": "网络请求失败", // 错误信息
     * }
     */
    public static final String XN_ACTION_NET_SEND = "xnNetSend";

    // --------------- SHARE ACTION ------------------

    /**
     * 朋友圈微信分享
     */
    public static final String WECHAT_SHARE = "xnWeChatShare";

    // --------------- PHOTO UPLOAD ------------------

    /**
     * 照片上传
     */
    public static final String XN_ACTION_PHOTO_UPLOAD = "xnPhotoUpload";
}
