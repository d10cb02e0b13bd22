/*
 * Turns the server-sent permission list into a 64-bit mask of granted PermissionDef bits and
 * answers which menu entries the current user may see. setPermission first empties the mask. It
 * then writes locally saved order and enable flags onto the shared enum constants, copies each
 * matching entry's product id and title onto them, ORs in their bits and finally adds the
 * defaults. checkPermission and the list builders read that mask together with the product id of
 * the selected DistCenter, so they rely on setPermission having run. The server list can be saved
 * to and restored from a Bundle, and restoring rebuilds the mask.
 */
package com.milavan.middleware.common;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.entity.user.DistCenter;
import com.milavan.middleware.common.entity.user.Permission;
import com.milavan.middleware.common.entity.user.UserData;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.PosDeviceUtils;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.umbra.common.util.Duo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PermissionManager {

    /**
     * Equals Integer.MAX_VALUE, which needShowGroup compares list sizes against.
     */
    public static final int MAX_MODULE_PER_PAGE = 0x7fffffff;
    private static final String PERMISSION_PREF_KEY = "appmain_menu_edit";
    /**
     * Any value in this array makes isRouterToZpbAcvivity return true, even above the low-bit
     * threshold it checks first.
     */
    public final static PermissionDef[] ZPB_PAGE_PERMISSION = {
            PermissionDef.PAGE_WIRELESS_DATA,
            PermissionDef.PAGE_SEAL_UNSEAL,
            PermissionDef.PAGE_ADD_GOODS_TO_SHELVES,
            PermissionDef.PAGE_MANAGE_GOODS_ON_SHELVES,
            PermissionDef.PAGE_YZ_RECEIVE,
            PermissionDef.PAGE_YZ_SIGN,
            PermissionDef.PAGE_YZ_PICKUP,
            PermissionDef.PAGE_SEND_BIG_GOODS,
            PermissionDef.PAGE_WEB_CONTAINER,
            PermissionDef.PAGE_REALTIME

    };

    /**
     * 这些入口不进行未完成数量计算
     */
    public static final PermissionDef[] ZPB_NO_COUNT = {
            PermissionDef.PAGE_WIRELESS_DATA,
            PermissionDef.PAGE_SEAL_UNSEAL,
            PermissionDef.PAGE_ADD_GOODS_TO_SHELVES,
            PermissionDef.PAGE_MANAGE_GOODS_ON_SHELVES,
            PermissionDef.PAGE_YZ_SIGN,
    };

    /**
     * 保存服务端权限列表用的Bundle key
     */
    private static final String KEY_PERMISSION = "key_permission";


    /**
     * 特殊的顺序排列comparator
     */
    private static final Comparator comparator = new Comparator<PermissionDef>() {
        // Orders by idx ascending, mapping the sign of the difference to -1, 0 or 1;
        // PermissionDef.compare orders the other way.
        @Override
        public int compare(PermissionDef permissionDef, PermissionDef permissionDef2) {
            long l = permissionDef.idx - permissionDef2.idx;
            if (l > 0) {
                return 1;
            } else if (l < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * 当前用户的权限点
     */
    private static long mPermission = 0;

    /**
     * 解析后的permission列表缓存，null表示需要重新计算
     */
    private static List<PermissionDef> mGrantPermissions = null;

    /**
     * 服务端下发的权限列表
     */
    private static List<Permission> mServerPermissions;

    /**
     * Replaces all derived state from a new server list; a null or empty list leaves only the
     * defaults granted.
     */
    public static void setPermission(List<Permission> permission) {
        //数据到来后清掉mGrantPermissions的缓存，然后重新计算
        clearPermission();
        mServerPermissions = permission;
        if (Config.showLog() && permission != null) {
            for (Permission p : permission) {
                LogUtil.d("server permission " + p);
            }
        }
        mPermission = 0;

        // Saved order and enable flags are read once per call, keyed by permission code.
        ArrayMap<String, String[]> savesharepref = initPrefPermission();
        if (permission != null && permission.size() > 0) {
            for (Permission permissionItem : permission) {
                // Saved flags are written onto each constant inside the outer loop, so they are
                // applied only when the server list is non-empty. A bad idx or any other exception
                // is printed, and the finally block still performs the code match.
                for (PermissionDef pitem : PermissionDef.values()) {
                    try {
                        if (savesharepref != null) {
                            String[] local = savesharepref.get(pitem.getCode());
                            if (local != null && local.length == 3) {
                                // For a saved entry "pos:3:false", PAGE_POS gets idx 3 and enable
                                // false; Boolean.parseBoolean gives false for anything other than
                                // "true", ignoring case.
                                int idx = Integer.parseInt(local[1]);
                                boolean enable = Boolean.parseBoolean(local[2]);
                                pitem.setIdx(idx);
                                pitem.setEnable(enable);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Exact code equality grants the bit; if several server entries share a
                        // code, the last one's product id and title win, and a server title
                        // replaces the built-in one.
                        if (pitem.matchPermission(permissionItem.getCode())) {
                            mPermission |= pitem.getValue();
                            pitem.productId = permissionItem.getProductId();
                            pitem.setTitle(permissionItem.getTitle());
                        }
                    }
                }
            }
        }

        //默认加一些权限进来
        setDefaultPermission();
    }

    /**
     * Stores the string parsed by initPrefPermission: entries "code:idx:enable" joined by commas,
     * applied on the next setPermission.
     */
    public static void savePermission(String info) {
        SPUtils.instance().putString(PERMISSION_PREF_KEY, info);
    }

    /**
     * @return key:perm code val:[code, idx, enable]
     */
    private static ArrayMap<String, String[]> initPrefPermission() {
        ArrayMap<String, String[]> result = new ArrayMap<>();
        String perms = SPUtils.instance().getString(PERMISSION_PREF_KEY, "");
        // A missing or empty pref yields an empty map, so constants keep their current idx and
        // enable values.
        if (!TextUtils.isEmpty(perms)) {
            // "[,]" and "[:]" are regex classes for a literal comma and colon. Entries without
            // exactly three parts are dropped, and a repeated code keeps its last entry because
            // put replaces.
            String[] pms = perms.split("[,]");
            for (String p : pms) {
                String[] split = p.split("[:]");
                if (split.length == 3) {
                    result.put(split[0], split);
                }
            }
        }
        return result;
    }

    private static void setDefaultPermission() {

        // The menu-edit bit is granted to every user regardless of the server list.
        mPermission |= PermissionDef.PAGE_MENU_EDIT.getValue();
        // PAGE_POS is granted from the device check alone, whether or not the server sent its
        // code; checkPermission repeats the same check.
        if (PosDeviceUtils.isAllowedPos()) {
            PermissionDef.PAGE_POS.setTitle("POS");
            mPermission |= PermissionDef.PAGE_POS.getValue();
        }
    }

    /**
     * 清空权限点
     * 注意：这里清空的只是权限点，服务端过来的权限列表还存在(mServerPermissions)
     */
    public static void clearPermission() {
        mGrantPermissions = null;
        // PAGE_NO_PERMISSION's value is 0, so this empties the mask; the server list and each
        // constant's idx, enable, productId and title are left as they are.
        mPermission = PermissionDef.PAGE_NO_PERMISSION.getValue();
    }

    private static long getPermission() {
        return mPermission;
    }

    /**
     * 是否有某种权限
     */
    public static boolean checkPermission(PermissionDef def) {
        long permission = getPermission();
        return def.checkPermission(permission);

    }

    /**
     * The list is built once and the same instance is returned until clearPermission nulls it. It
     * reflects the DistCenter selected at build time and follows enum declaration order.
     */
    public static synchronized List<PermissionDef> getPermissionList() {
        if (mGrantPermissions != null) {
            return mGrantPermissions;
        }

        List<PermissionDef> packData = new ArrayList<>();
        PermissionDef[] values = PermissionDef.values();//无序的

        long permission = getPermission();
        for (PermissionDef pitem : values) {
            if (pitem.checkPermission(permission)) {
                packData.add(pitem);
            }
        }
        mGrantPermissions = packData;
        return packData;
    }

    /**
     * Builds the visible menu: editItem first, then granted and enabled entries in ascending idx.
     */
    public static List<PermissionDef> getEnablePermissionList(PermissionDef editItem) {
        List<PermissionDef> packData = new ArrayList<>();
        // editItem is added as given, without checking its grant or enable state.
        if (editItem != null) {
            packData.add(editItem);
        }

        long permission = getPermission();
        PermissionDef[] values = PermissionDef.values();
        // values() returns a fresh array on each call, so sorting it leaves the enum's own order
        // untouched.
        Arrays.sort(values, comparator);
        for (PermissionDef pitem : values) {
            // These three entries never appear here even when granted.
            switch (pitem) {
                case PAGE_NO_PERMISSION:
                case PAGE_TODAY_DATA:
                case PAGE_APPS_SCAN_EMPOWER:
                    break;
                default:
                    if (pitem.checkPermission(permission) && pitem.isEnable()) {
                        packData.add(pitem);
                    }
                    break;
            }
        }
        return packData;
    }

    /**
     * 生成所有可编辑的权限，分为启用和未启用两组
     */
    public static Duo<List<PermissionDef>, List<PermissionDef>> getEditablePermissionList() {
        List<PermissionDef> enables = new ArrayList<>();
        List<PermissionDef> disables = new ArrayList<>();
        long permission = getPermission();
        PermissionDef[] values = PermissionDef.values();
        Arrays.sort(values, comparator);
        for (PermissionDef pitem : values) {
            // The editable view also hides PAGE_DUMP_INFO and PAGE_MENU_EDIT, so the edit entry
            // itself cannot be switched off; granted items go to one list or the other by their
            // enable flag, each in ascending idx.
            switch (pitem) {
                case PAGE_NO_PERMISSION:
                case PAGE_TODAY_DATA:
                case PAGE_APPS_SCAN_EMPOWER:
                case PAGE_DUMP_INFO:
                case PAGE_MENU_EDIT:
                    break;
                default:
                    if (pitem.checkPermission(permission)) {
                        if (pitem.isEnable()) {
                            enables.add(pitem);
                        } else {
                            disables.add(pitem);
                        }
                    }
                    break;
            }
        }
        return new Duo<>(enables, disables);
    }

    /**
     * 确定是否要添加group
     */
    public static boolean needShowGroup() {
        List<PermissionDef> permissionList = getPermissionList();
        // MAX_MODULE_PER_PAGE is Integer.MAX_VALUE and size() is an int, so this comparison is
        // false for any list.
        return permissionList.size() > PermissionManager.MAX_MODULE_PER_PAGE;
    }


    /**
     * Edits data's list in place, so that list must support removal. When the supplier-transport
     * and supplier-exception codes are both present, the exception entry goes; when both receive
     * codes are present, the plain receive entry goes. Null, empty and null-element cases are
     * skipped.
     */
    public static void clearRepeatPermissions(UserData data) {
        if (data == null) {
            return;
        }
        if (data.getPermissions() == null) {
            return;
        }
        if (data.getPermissions().size() == 0) {
            return;
        }
        List<Permission> permissionList = data.getPermissions();
        Permission supereception = null;
        Permission supertran = null;
        Permission allreceive = null;
        Permission adminreceive = null;
        int size = permissionList.size();
        for (int i = 0; i < size; i++) {
            Permission permission = permissionList.get(i);
            // If a code appears more than once, the last occurrence is the one remembered for
            // removal.
            if (permission == null) continue;
            if (PermissionDef.PAGE_ZYB_SUPPLIER_EXCEPTION.matchPermission(permission.getCode())) {
                supereception = permission;
            } else if (PermissionDef.PAGE_ZYB_SUPPLIER_TRANS.matchPermission(permission.getCode())) {
                supertran = permission;
            } else if (PermissionDef.PAGE_RECEIVE.matchPermission(permission.getCode())
                    || PermissionDef.PAGE_RECEIVE.matchPermission(permission.getCode())) {
                allreceive = permission;
            } else if (PermissionDef.PAGE_RECEIVE_ADMIN.matchPermission(permission.getCode())) {
                adminreceive = permission;
            }
        }
        if (supereception != null && supertran != null) {
            data.getPermissions().remove(supereception);
        }
        if (adminreceive != null && allreceive != null) {
            data.getPermissions().remove(allreceive);
        }
    }

    /**
     * 返回当前选中分拨中心产品下的第一个权限点的code
     */
    public static String getDefaultPermission() {
        // Returns the code of the first server entry, in list order, whose product id equals the
        // selected DistCenter's, or 0 when none is selected. Example: entries (a, 5) and (b, 7)
        // with product 7 selected give "b"; no match or an empty list gives null.
        String key = null;
        if (mServerPermissions == null || mServerPermissions.size() == 0) {
            return key;
        }
        int size = mServerPermissions.size();
        DistCenter selectDistCenter = UserManager.getSelectDistCenter();
        int currentid = selectDistCenter == null ? 0 : selectDistCenter.getProductId();
        for (int i = 0; i < size; i++) {
            Permission permission = mServerPermissions.get(i);
            if (permission == null || permission.getCode() == null) {
                continue;
            }
            if (currentid == permission.getProductId()) {
                key = permission.getCode();
                break;
            }
        }
        return key;
    }

    /**
     * Nothing is saved when outState or the server list is null; putParcelableArrayList takes an
     * ArrayList, so the list is copied into one.
     */
    public static void saveInfo(Bundle outState) {
        if (outState != null && mServerPermissions != null) {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(mServerPermissions);
            outState.putParcelableArrayList(KEY_PERMISSION, arrayList);
        }
    }

    public static void restoreInfo(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_PERMISSION)) {
                // Only the server list is in the Bundle, so the mask and the per-constant fields
                // are rebuilt by re-running setPermission.
                mServerPermissions = savedInstanceState.getParcelableArrayList(KEY_PERMISSION);
                PermissionManager.setPermission(mServerPermissions);
            }
        }
    }

    public static List<Permission> getServerPermissions() {
        return mServerPermissions;
    }

    /**
     * Returns false only when the code equals that of an entry in ZPB_NO_COUNT; all other entries
     * show a count.
     */
    public static boolean isShowCount(PermissionDef permission) {
        for (PermissionDef permissionDef : ZPB_NO_COUNT) {
            if (permission.getCode().equals(permissionDef.getCode())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isRouterToZpbAcvivity(PermissionDef permission) {
        return isRouterToZpbAcvivity(permission.getValue());
    }

    public static boolean isRouterToZpbAcvivity(long permission) {
        // The threshold is 1 << 11 = 2048. PAGE_SEND (8) returns true, PAGE_ZYB_DELIVERY_SIGN
        // (4096) falls through and returns false, and PAGE_WIRELESS_DATA (1L << 33) returns true
        // via the array. PAGE_MENU_EDIT's value has only the sign bit set, so it is negative and
        // also returns true here.
        if (permission < PermissionDef.PAGE_ZYB_DELIVERY_VEHICLE.getValue()) {
            return true;
        }
        for (PermissionDef permissionDef : ZPB_PAGE_PERMISSION) {
            if (permission == permissionDef.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Code strings compared with Permission.getCode by matchPermission; the same strings key the
     * saved menu pref.
     */
    public interface KeyDef {
        String KEY_ARRIVER = "doSiteArrived";
        String KEY_RECEIVE = "doPostPick";
        String KEY_RECEIVE_ADMIN = "doMasterPostPick";
        String KEY_SEND = "sendTask";
        String KEY_REJECT = "doReturns";
        String KEY_TRANSFER = "doTransfer";

        String KEY_CROWD_SOURCING = "crowdsourcing";
        //**************华丽的分隔线****************************

        String KEY_TODAY_DATA = "todayData";//今日工作
        String KEY_SITE_DATA = "siteDailyReport";//网点日结数据
        String KEY_ABNORMAL = "excepReport";//异常上报
        String KEY_SMS_GROUP_SEND = "smsGroupSend";//短信群发

        //**************华丽的分隔线****************************
        String KEY_ZYB_DELIVERY_VEHICLE = "deliverLoadVehicle";
        String KEY_ZYB_DELIVERY_SIGN = "deliverSign";
        String KEY_ZYB_DELIVERY_EXCEPTION = "deliverException";

        String KEY_ZYB_DISPATCH_VEHICLE = "dispatcherVehicle";
        String KEY_ZYB_DISPATCH_PLAT = "dispatcherPlatform";

        String KEY_ZYB_SUPPLIER_TRANS = "supplierTransport";
        String KEY_ZYB_SUPPLIER_EXCEPTION = "supplierException";
        String KEY_ZYB_SUPPLIER_RECV = "supplierLoad";
        String KEY_ZYB_DELIVERY_VEHICLE_MANAGER = "deliverLoadVehicleManager";

        String KEY_ZYB_CHECK_STORE_CODE = "item_depart";//盘点
        //**************华丽的分隔线****************************
        /**
         * 大件配送
         */
        String KEY_SEND_BIG_GOODS = "largeGoodsSendTask";
        /**
         * 应用授权
         */
        String KEY_APPS_SCAN_EMPOWER = "apps_scan_empower";
        /**
         * 无线数据
         */
        String KEY_WIRELESS_DATA = "tmsStatisticDataView";
        /**
         * POS
         */
        String KEY_POS = "pos";

        /**
         * 封签解封
         */
        String KEY_SEAL_UNSEAL = "transStationSeal";

        /**
         * 菜鸟驿站上架
         */
        String KEY_ADD_GOODS_TO_SHELVES = "key_add_goods_to_shelves";

        /**
         * 菜鸟驿站理货
         */
        String KEY_MANAGE_GOODS_ON_SHELVES = "key_managegp_goods_on_shelves";

        /**
         * 菜鸟驿站代收签收
         */
        String KEY_YZ_RECEIVE = "key_gp_receive";

        /**
         * 菜鸟驿站站内签收
         */
        String KEY_YZ_SIGN = "key_gp_sign";

        /**
         * 菜鸟驿站待办
         */
        String KEY_YZ_TODO = "key_gp_con";

        /**
         * 菜鸟驿站代收点
         */
        String KEY_YZ_PICKUP = "rfCollectionSite";

        /**
         * 地址纠正
         */
        String KEY_REALTIME = "address_Correction_item";

        /**
         * 通用webcontainer
         */
        String KEY_WEB_CONTAINER = "windvane";

        /**
         * 移动卡
         */
        String KEY_MOBILE_CARD = "page_mobile_local";

        /**
         * 调试界面
         */
        String KEY_DUMP_INFO = "dumpInfo";

        /**
         * 菜单编辑
         */
        String KEY_MENU_EDIT = "editInfo";


    }


    /**
     * Each constant is a single bit of the mask or 0, carrying per-user mutable state. Its compare
     * orders by idx descending, the reverse of PermissionManager's static comparator.
     */
    public enum PermissionDef implements KeyDef, Comparator<PermissionDef> {
        //**************华丽的分割线****************************
        PAGE_NO_PERMISSION(0x0, ""),
        PAGE_ARRIVER(0x1, KEY_ARRIVER),
        PAGE_RECEIVE(0x1 << 1, KEY_RECEIVE),
        PAGE_RECEIVE_ADMIN(0x1 << 2, KEY_RECEIVE_ADMIN),
        PAGE_SEND(0x1 << 3, KEY_SEND),
        PAGE_REJECT(0x1 << 4, KEY_REJECT),
        PAGE_TRANSFER(0x1 << 5, KEY_TRANSFER),
        PAGE_CROWDSOURCING(0x1 << 6, KEY_CROWD_SOURCING),
        //**************华丽的分割线****************************
        PAGE_TODAY_DATA(0x1 << 7, KEY_TODAY_DATA),//今日工作
        PAGE_SITE_DATA(0x1 << 8, KEY_SITE_DATA),//网点日结数据
        PAGE_ABNORMAL(0x1 << 9, KEY_ABNORMAL, "\u5f02\u5e38\u4e0a\u62a5"),//异常上报
        PAGE_SMS_SEND_GROUP(0x1 << 10, KEY_SMS_GROUP_SEND, "\u77ed\u4fe1\u7fa4\u53d1"),//短信群发
        //**************华丽的分割线****************************
        PAGE_ZYB_DELIVERY_VEHICLE(0x1 << 11, KEY_ZYB_DELIVERY_VEHICLE),
        PAGE_ZYB_DELIVERY_SIGN(0x1 << 12, KEY_ZYB_DELIVERY_SIGN),
        PAGE_ZYB_DELIVERY_EXCEPTION(0x1 << 13, KEY_ZYB_DELIVERY_EXCEPTION),
        PAGE_ZYB_DISPATCH_VEHICLE(0x1 << 14, KEY_ZYB_DISPATCH_VEHICLE),
        PAGE_ZYB_DISPATCH_PLAT(0x1 << 15, KEY_ZYB_DISPATCH_PLAT),
        PAGE_ZYB_SUPPLIER_TRANS(0x1 << 16, KEY_ZYB_SUPPLIER_TRANS),
        PAGE_ZYB_SUPPLIER_EXCEPTION(0x1 << 17, KEY_ZYB_SUPPLIER_EXCEPTION),
        PAGE_ZYB_SUPPLIER_RECV(0x1 << 18, KEY_ZYB_SUPPLIER_RECV),
        PAGE_ZYB_DELIVERY_VEHICLE_MANAGER(0x1 << 19, KEY_ZYB_DELIVERY_VEHICLE_MANAGER),
        PAGE_ZYB_CHECK_STORE_CODE(0x1 << 20, KEY_ZYB_CHECK_STORE_CODE),
        //**************华丽的分割线****************************
        /**
         * 大件配送
         */
        PAGE_SEND_BIG_GOODS(0x1 << 21, KEY_SEND_BIG_GOODS, "\u5927\u4ef6\u914d\u9001"),
        /**
         * 应用授权
         */
        PAGE_APPS_SCAN_EMPOWER(0x1L << 32, KEY_APPS_SCAN_EMPOWER),
        /**
         * 无线数据
         */
        PAGE_WIRELESS_DATA(0x1L << 33, KEY_WIRELESS_DATA, "\u65e0\u7ebf\u6570\u636e"),
        /**
         * POS
         */
        PAGE_POS(0x1L << 34, KEY_POS, "POS"),
        /**
         * 封签解封
         */
        PAGE_SEAL_UNSEAL(0x1L << 35, KEY_SEAL_UNSEAL, "\u5c01\u7b7e\u626b\u63cf"),
        /**
         * 菜鸟驿站上架
         */
        PAGE_ADD_GOODS_TO_SHELVES(0x1L << 36, KEY_ADD_GOODS_TO_SHELVES, "\u4e0a\u67b6"),
        /**
         * 菜鸟驿站理货
         */
        PAGE_MANAGE_GOODS_ON_SHELVES(0x1L << 37, KEY_MANAGE_GOODS_ON_SHELVES, "\u7406\u8d27"),
        /**
         * 菜鸟驿站代收签收
         */
        PAGE_YZ_RECEIVE(0x1L << 38, KEY_YZ_RECEIVE, "\u4ee3\u6536\u7b7e\u6536"),
        /**
         * 菜鸟驿站站内签收
         */
        PAGE_YZ_SIGN(0x1L << 39, KEY_YZ_SIGN, "\u7ad9\u5185\u7b7e\u6536"),
        /**
         * 菜鸟驿站代收点
         */
        PAGE_YZ_PICKUP(0x1L << 40, KEY_YZ_PICKUP, "\u4ee3\u6536\u70b9"),
        /**
         * 地址纠正
         */
        PAGE_REALTIME(0x1L << 42, KEY_REALTIME, "\u5730\u5740\u7ea0\u6b63"),
        /**
         * 通用WebContainer
         */
        PAGE_WEB_CONTAINER(0x1L << 61, KEY_WEB_CONTAINER, "(test)\u5730\u5740\u7ea0\u6b63"),
        /**
         * 调试界面
         */
        PAGE_DUMP_INFO(0x1L << 62, KEY_DUMP_INFO, "\u8c03\u8bd5"),
        /**
         * 菜单编辑
         */
        PAGE_MENU_EDIT(0x1L << 63, KEY_MENU_EDIT, "\u7f16\u8f91"),
        /**
         * 指代移动卡专用权限点，不是真的权限点
         */
        PAGE_MOBILE(0x0, KEY_MOBILE_CARD, "\u514d\u6d41\u91cf"),

        /**
         * Bits in use are 0–21, 32–40, 42 and 61–63, with two zero-valued entries. Shifts from bit
         * 32 up use 0x1L because an int shift wraps its distance modulo 32.
         */
        ;
        /**
         * Copied from the matching server entry in setPermission, and 0 until then.
         */
        int productId;
        long value;
        String code;
        String title;
        /**
         * count may be null; setProgress sets it together with progress.
         */
        private Integer count;
        private int progress;
        boolean enable = true;
        /**
         * Starts equal to value and is replaced by the saved position from the menu pref.
         */
        long idx;//排序用的序号，默认取value
        /**
         * 是否显示新修改标签
         */
        boolean showRemind =false;

        PermissionDef(long value, String code, String title) {
            this.value = value;
            this.code = code;
            this.title = title;
            // The two-argument constructor leaves title null until the server or
            // setDefaultPermission supplies one.
            this.idx = value;
        }

        PermissionDef(long value, String code) {
            this(value, code, null);
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        /**
         * Since value is one bit or 0, value_tmp is either 0 or this.value. The checks run in
         * order: absent bit, hidden today-data, always-allowed entries, device-gated POS,
         * DistCenter-only entries, then an exact product-id match.
         */
        public boolean checkPermission(long permission) {
            long value_tmp = permission & this.value;
            //0x0为没有权限点
            if (PAGE_NO_PERMISSION.getValue() == value_tmp) {
                return false;
            }
            //今日工作不展示
            if (value_tmp ==  PAGE_TODAY_DATA.getValue()) {
                return false;
            }
            //编辑、调试和WebContainer直接放行
            if (value_tmp == PAGE_MENU_EDIT.getValue() ||  value_tmp == PAGE_DUMP_INFO.getValue()
                    || value_tmp == PAGE_WEB_CONTAINER.getValue()) {
                return true;
            }

            if (value_tmp == PAGE_POS.getValue()) {
                if (PosDeviceUtils.isAllowedPos()) {
                    return true;
                }
                return false;
            }
            // With no DistCenter selected the product id is 0, so a constant whose productId was
            // never set still passes the last check.
            DistCenter selectDistCenter = UserManager.getSelectDistCenter();
            int productId = selectDistCenter == null ? 0 : selectDistCenter.getProductId();

            if (PAGE_WIRELESS_DATA.getValue() == value_tmp) {
                if (selectDistCenter == null) {
                    return false;
                }
            }

            if (PAGE_SEAL_UNSEAL.getValue() == value_tmp) {
                if (selectDistCenter == null) {
                    return false;
                }
            }


            /**
             * 这几个权限点只要求value一致且已选中分拨中心
             */
            if (PAGE_SEAL_UNSEAL.getValue() == value_tmp
                    || PAGE_WIRELESS_DATA.getValue() == value_tmp
                    || PAGE_ABNORMAL.getValue() == value_tmp
                    || PAGE_SMS_SEND_GROUP.getValue() == value_tmp) {
                if (value_tmp == this.value && selectDistCenter != null) {
                    return true;
                }
                return false;
            }

            //value和产品id都要求一样
            if (value_tmp == this.value && productId == this.productId) {
                return true;
            }
            return false;
        }

        @Override
        public int compare(PermissionDef o1, PermissionDef o2) {
            // o2 minus o1, so a larger idx sorts first.
            long l = o2.idx - o1.idx;
            if (l > 0) {
                return 1;
            } else if (l < 0) {
                return -1;
            } else {
                return 0;
            }
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress, Integer count) {
            this.progress = progress;
            this.count = count;
        }

        public long getValue() {

            return value;
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public Integer getCount() {
            return count;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }

        /**
         * Case-sensitive equality; PAGE_NO_PERMISSION's empty code matches only an empty string.
         */
        public boolean matchPermission(String code) {
            return this.code.equals(code);
        }

        public boolean isShowRemind() {
            return showRemind;
        }

        public void setShowRemind(boolean showRemind) {
            this.showRemind = showRemind;
        }
    }
}
