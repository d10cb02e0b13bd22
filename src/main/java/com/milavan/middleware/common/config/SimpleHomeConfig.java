/*
 * Decides two home-screen layout flags, showing every permission on the home page and hiding the
 * bottom tabs, from the remote config, the app product and the user's permission list. Each public
 * getter calls setup, which clears the state and recomputes both flags, so every read fetches the
 * remote config again and walks the permission list. Showing all permissions needs the remote UI
 * style set to smart, a product other than zpb, and visible permissions that come from exactly one
 * of the zyb, zfb or zpb products and number from 1 to the remote limit.
 */
package com.milavan.middleware.common.config;

import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.permission.Permission;
import com.milavan.middleware.common.permission.PermissionManager;
import com.milavan.middleware.common.permission.Product;

import java.util.List;

/**
 * 首页极简模式相关配置，需符合以下前提，极简模式才生效
 * 1、包含权限点数量在阈值范围之内
 * 2、包含的权限只能来自同一个产品
 */
public class SimpleHomeConfig {

    private static final String KEY_HOME_UI_STYLE = "home_ui_style";
    private static final String KEY_HOME_UI_STYLE_HIDE_TABS = "home_ui_style_hide_tabs";
    private static final String KEY_HOME_SIMPLE_MODE_PERMISSION_LIMIT = "home_simple_permissions_count_limit";

    private static final int HOME_PERMISSIONS_COUNT_LIMIT_DEFAULT = 12;

    private static final int HOME_UI_STYLE_DEFAULT = 0;
    private static final int HOME_UI_STYLE_SMART = 1;

    // 极简模式权限数量阈值
    private static int sHomePermissionsCountLimit = HOME_PERMISSIONS_COUNT_LIMIT_DEFAULT;

    /**
     * Guards init from rerunning; it is set true only when a permission count was taken and is
     * above zero, and setup clears it before calling init.
     */
    private static volatile boolean hasInit = false;

    // 是否是极简模式
    private static boolean isHomeSimpleMode = false;

    // 是否不展示首页导航栏
    private static boolean hideHomeBottomTabs = false;

    // 用户权限总数
    private static volatile int sTotalPermissionsCount = 0;

    private static boolean showAllPermissionsOnHome = false;

    public static void setup() {
        reset();
        init();
    }

    private static synchronized void init() {
        if (hasInit) {
            return;
        }

        sHomePermissionsCountLimit = getOrangePermissionsCountLimit();

        // Evaluated before showAllPermissionsOnHome because the && on that line skips the
        // permission scan when this is false.
        isHomeSimpleMode = isOrangeHomeSimpleMode() && !Config.isZpb();

        // 是Zfb APP或PDA APP，且配置需要隐藏首页底部 Tab，则隐藏
        hideHomeBottomTabs = isOrangeHideHomeBottomTabs() && !Config.isZpb() &&
                (Config.isZfb() || AppConfig.isThisPDA());

        showAllPermissionsOnHome = isHomeSimpleMode && isPermissionsCountUnderLimit();

        if (sTotalPermissionsCount > 0) {
            hasInit = true;
        } else {
            hasInit = false;
        }
    }

    public static void reset() {
        hasInit = false;
        sTotalPermissionsCount = 0;
    }

    /**
     * 是否在首页展示所有权限
     */
    public static boolean isShowAllPermissionsOnHome() {
        setup();
        return showAllPermissionsOnHome;
    }

    /**
     * 首页底部导航栏是否隐藏
     */
    public static boolean isHideHomeBottomTabs() {
        setup();
        return hideHomeBottomTabs;
    }

    /**
     * 云控配置的首页权限数量阈值，未配置时取默认值
     */
    private static int getOrangePermissionsCountLimit() {
        JSONObject orangeConfig = Config.getOrangeConfig();
        if (orangeConfig != null &&
                orangeConfig.containsKey(KEY_HOME_SIMPLE_MODE_PERMISSION_LIMIT)) {
            // getIntValue gives a number even when the stored value is a string of digits; a
            // present but non-numeric value raises from fastjson.
            return orangeConfig.getIntValue(KEY_HOME_SIMPLE_MODE_PERMISSION_LIMIT);
        } else {
            return HOME_PERMISSIONS_COUNT_LIMIT_DEFAULT;
        }
    }

    /**
     * 云控是否将首页设置为SmartUI
     */
    private static boolean isOrangeHomeSimpleMode() {
        JSONObject orangeConfig = Config.getOrangeConfig();
        // Only a style value of exactly 1 turns simple mode on; a missing key or 0 leaves the
        // default home layout.
        return orangeConfig != null && orangeConfig.containsKey(KEY_HOME_UI_STYLE) &&
                HOME_UI_STYLE_SMART == orangeConfig.getIntValue(KEY_HOME_UI_STYLE);
    }

    /**
     * 云控是否配置隐藏首页底部导航栏
     */
    private static boolean isOrangeHideHomeBottomTabs() {
        JSONObject orangeConfig = Config.getOrangeConfig();
        if (orangeConfig != null && orangeConfig.containsKey(KEY_HOME_UI_STYLE_HIDE_TABS)) {
            // getBoolean returns a Boolean that is unboxed here, so the key must hold a value
            // fastjson can read as true or false.
            return orangeConfig.getBoolean(KEY_HOME_UI_STYLE_HIDE_TABS);
        } else {
            return false;
        }
    }

    /**
     * 判断是否要显示所有权限在首页的条件
     * 1、权限只能来自同一个产品
     * 2、权限数量需在阈值之内
     */
    private static boolean isPermissionsCountUnderLimit() {
        List<Product> products = PermissionManager.getShowProducts();

        if (products == null || products.size() == 0) {
            return false;
        }

        int countOfZyb = 0;
        int countOfZfb = 0;
        int countOfZpb = 0;
        // Reset before counting so a repeated call does not add onto an earlier total.
        sTotalPermissionsCount = 0;

        for (Product product : products) {
            if (product == null) {
                continue;
            }
            List<Permission> validPermissions = product.getValidPermissionsWithoutGroup();
            if (validPermissions == null || validPermissions.size() == 0) {
                continue;
            }
            // Products that are not zyb, zfb or zpb still add to the total but not to the
            // product-type count below.
            sTotalPermissionsCount += validPermissions.size();
            if (product.isZyb()) {
                // Set to 1 rather than incremented, so several products of the same type still
                // count as one type.
                countOfZyb = 1;
            } else if (product.isZfb()) {
                countOfZfb = 1;
            } else if (product.isZpb()) {
                countOfZpb = 1;
            }
        }

        int countOfPermissionsLimitProductsType = countOfZyb + countOfZfb + countOfZpb;

        // For example, with the default limit of 12, one zfb product holding 5 valid permissions
        // gives one type and a total of 5, so the result is true; adding a zyb product gives two
        // types and false, and a total of 13 exceeds the limit.
        return countOfPermissionsLimitProductsType == 1 &&
                sTotalPermissionsCount > 0 &&
                sTotalPermissionsCount <= sHomePermissionsCountLimit;
    }

}
