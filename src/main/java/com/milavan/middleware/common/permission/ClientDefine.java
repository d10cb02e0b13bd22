/*
 * Groups string constants under nested holder classes: an offline-user marker, permission and page
 * codes, operation action names, a flow type and reason types. Every field is a public static
 * final String set from a literal, so each is a compile-time constant that Java copies into the
 * classes that read it. Changing a value therefore means recompiling every class that uses it.
 * There are no methods or shared state.
 */
package com.milavan.middleware.common.permission;

public class ClientDefine {
    /**
     * Holds the offline marker string; the class is static, so no outer instance is needed.
     */
    public static class Offline{
        public static final String OFFLINE_USER = "_offline";
    }

    /**
     * These codes are plain strings. When they are compared with Permission codes,
     * Permission.getPermission matches exactly while matchPermission ignores case, so keep the
     * casing as written, e.g. rfOfflineConsign.
     */
    public static class PermissionCode {
        /**
         * 操作代码_离线上网配
         */
        public static final String PAGE_DELIVER_OFF_LINE = "rfOfflineConsign";

        /**
         * 页面代码_离线打单资料下载页面
         */
        public static final String PG_OFFLINE = "rfoffline";

        /**
         * 操作代码_离线打单资料请求页面
         */
        public static final String PAGE_DELIVER_OFF_LINE_DATA = "rfOfflineConsignQuery";
    }

    /**
     * This is a final non-static inner class, but its fields are compile-time constants, so they
     * are read as ClientDefine.DmsOperateAction.RECEIVE without any instance; final only blocks
     * subclassing. Each value equals its field name, spelling included, as with TAKEING.
     */
    public final class DmsOperateAction{

        //收件
        public static final String RECEIVE = "RECEIVE";
        //正向揽件
        public static final String TAKEING = "TAKEING";
        //称重
        public static final String WEIGHTING = "WEIGHTING";
        //包装
        public static final String PACKAGING = "PACKAGING";
        //装车
        public static final String VEHICLE = "VEHICLE";
        //逆向收件
        public static final String BACKWARD_RECEIVE = "BACKWARD_RECEIVE";
        //逆向收件
        public static final String BACKWARD_RECEIVE_V2 = "BACKWARD_RECEIVE_V2";
        //退件核销
        public static final String BACKWARD_CONSIGMENT = "BACKWARD_CONSIGMENT";
        //验货入库
        public static final String LST_INBOUND = "LST_INBOUND";
        //验货出库
        public static final String LST_OUTBOUND = "LST_OUTBOUND";
        //新面单打印
        public static final String PRINT_SURFACE = "PRINT_SURFACE";
        //打印路由
        public static final String PRINT_ROUTER = "PRINT_ROUTER";
        //拒收后消费者不再考虑
        public static final String RETURNGOODS_SIGN = "RETURNGOODS_SIGN";
        //拒收后入库
        public static final String RETURNGOODS_REJECT = "RETURNGOODS_REJECT";
        //拒收后经备货
        public static final String RETURNGOODS_SEND_MERCHANT = "RETURNGOODS_SEND_MERCHANT";
        //经营部直接派件
        public static final String DISPATCHGAGIN_SEND_SITE = "DISPATCHGAGIN_SEND_SITE";
        //发件
        public static final String DISPATCH = "DISPATCH";
        //跨站逆向申请
        public static final String BACKWARD_TRANSFER_RDC = "BACKWARD_TRANSFER_RDC";
        //快快包消费者取消发件
        public static final String CANCEL_DISPATCH = "CANCEL_DISPATCH";
        //快快包卸车
        public static final String CANCEL_VEHICLE = "CANCEL_VEHICLE";
        //快快包称重包装
        public static final String CANCEL_PACKAGE = "CANCEL_PACKAGE";
        //快快包备货
        public static final String RECEIVE_DISPATCH = "RECEIVE_DISPATCH";
        //快快包发车
        public static final String DISPATCH_VEHICLE = "DISPATCH_VEHICLE";
        //快快包快速备货
        public static final String FASTER_DISPATCH = "FASTER_DISPATCH";
        //二次揽件
        public static final String BACKWARD_ACCESS = "BACKWARD_ACCESS";
        //二次揽件返通知
        public static final String DISPATCHAGAIN_2_RETURNGOODS = "DISPATCHAGAIN_2_RETURNGOODS";
        //二次揽件返通知
        public static final String RETURNGOODS_2_DISPATCHAGAIN = "RETURNGOODS_2_DISPATCHAGAIN";

        //tms接单称重操作
        public static final String TMS_ACCEPT = "TMS_ACCEPT";


        //强制网点收件
        public static final String FORCE_RECEIVE = "FORCE_RECEIVE";

        //批量收件
        public static final String BATCH_RECEIVE = "BATCH_RECEIVE";

        //批量揽件
        public static final String BATCH_TAKING = "BATCH_TAKING";

    }

    /**
     * 发件流程的流向
     */
    public static class FlowType{
        /**
         * The flow type is the string "0", not an int, so compare it with equals against string
         * input.
         */
        public static final String SiteType = "0";//0：本网点
    }

    /**
     * Each value repeats its field name exactly, so a reason read as text maps back to its
     * constant by string equality, e.g. "DispathAgain".
     */
    public static class ReasonType {
        public static final String BackWardToSite = "BackWardToSite";//退件至网点
        public static final String RejectReceivedBySite = "RejectReceivedBySite";//网点拒收
        public static final String BackWardToConsumer = "BackWardToConsumer";//退回至消费者
        public static final String DispathAgain = "DispathAgain";//再次发件
    }
}
