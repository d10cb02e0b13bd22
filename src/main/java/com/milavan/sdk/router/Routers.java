/*
 * Static navigation helpers built on Phoenix routing: most open a named route with query
 * parameters, and some record statistics first. Two of them navigate only after the SDK reports
 * that initialisation has finished, and show a toast otherwise. It also collects the page URLs of
 * registered targets that are weex pages, using a fixed set of handle-name prefixes to recognise
 * them.
 */
package com.milavan.sdk.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.widget.Toast;

import com.milavan.phoenix.Phoenix;
import com.milavan.phoenix.Target;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.model.DialogModel;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.user.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Routers {

    public static final String TAB_MY_ORDER_LIST = "orderlist";
    public static final String KEY_HOME_TAB = "tab";

    public static final String H5_HOST_RELEASE = "http://h5.release.example/guoguo/cabinet/";
    public static final String H5_HOST_PRERELEASE = "http://h5.prerelease.example/guoguo/cabinet/";
    public static final String H5_HOST_DAILY = "http://h5.daily.example/guoguo/cabinet/";
    /**
     * Handle-name prefixes that mark a target as a cached weex page; filled once in the static
     * block and read by handleNameStartWithPrefix.
     */
    private static final Set<String> CACHE_JS_HANDLE_NAME_PREFIX_SET = new ArraySet<>();

    static {
        // 缓存相关的 jsHandle name prefix
        CACHE_JS_HANDLE_NAME_PREFIX_SET.add("cp://weex");
        CACHE_JS_HANDLE_NAME_PREFIX_SET.add("cp://single-task-weex");
    }

    @NonNull
    public static Set<String> cacheJsHandleNamePrefixSet() {
        // Returns the set itself rather than a copy, so a change made by a caller also changes
        // which handle names match.
        return CACHE_JS_HANDLE_NAME_PREFIX_SET;
    }

    private Routers() {
    }

    public static void startIfInitialised(@NonNull Context context, @NonNull String url) {
        if (CourierSDK.instance().hasInitFinished()) {
            // Statistics are updated with the target URL before navigation starts.
            CNStatisticHelper.updateNextProp(context, url);
            Phoenix.navigation(context, url).start();
        } else {
            Toast.makeText(ContextUtil.getContext(), "用户登录初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    public static void showDialogIfInitialised(Context context, DialogModel model) {
        if (CourierSDK.instance().hasInitFinished()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://appdialog"));
            intent.putExtra("dialog_model", model);
            // setFlags replaces the flags rather than adding to them, so for an Activity context
            // the intent ends up with only FLAG_ACTIVITY_CLEAR_TOP, while other contexts keep
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(ContextUtil.getContext(), "用户登录初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    public static void startTakingOrderDetail(Activity activity, String orderId, String backpage) {
        CNStatisticHelper.updateNextProp(activity, "taking_order_detail");
        Phoenix.navigation(activity, "taking_order_detail")
                .appendQueryParameter("order_id", orderId)
                .appendQueryParameter("backpage", backpage)
                .start();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a non-activity context; unlike
     * startTakingOrderDetail, it records no statistics.
     */
    public static void startTakingOrderDetailNewTask(Context context, String orderId, String backpage) {
        Phoenix.navigation(context, "taking_order_detail")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .appendQueryParameter("order_id", orderId)
                .appendQueryParameter("backpage", backpage)
                .start();
    }

    @Nullable
    public static Intent buildTakingOrderDetailIntent(Context context, String orderId) {
        // Builds the order-detail intent without starting it, with backpage fixed to
        // taking_order_uncompleted_list. The result is whatever Phoenix's getIntent returns, which
        // may be null.
        return Phoenix.navigation(context, "taking_order_detail")
                .appendQueryParameter("order_id", orderId)
                .appendQueryParameter("backpage", "taking_order_uncompleted_list")
                .getIntent();
    }

    public static void startScanMailNoActivity(Activity activity, Order order) {
        // The order id, sender id and pick-up time are sent twice, as URI query parameters and as
        // typed extras, so the target can read either form; order must not be null.
        Phoenix.navigation(activity, "taking_scan_view")
                .appendQueryParameter("order_id", order.getOrderId())
                .appendQueryParameter("sender_id", order.getSenderId())
                .appendQueryParameter("take_package_spend_time", String.valueOf(order.takePackageSpendTime))
                .thenExtra()
                .putString("order_id", order.getOrderId())
                .putString("sender_id", order.getSenderId())
                .putLong("take_package_spend_time", order.takePackageSpendTime)
                .start();
    }

    public static void startDeliveryFeedback(Context context, User user) {
        Phoenix.navigation(context, "delivery_feed_back")
                .appendQueryParameter("cfs_100716", user.getOpenID())
                .appendQueryParameter("cfs_101061", user.getCpCode())
                .appendQueryParameter("cfs_101062", user.getUserId())
                .appendQueryParameter("cfs_101063", user.getPhone())
                .start();
    }

    public static List<String> getWeexJsList() {
        // Copies the registered targets before iterating, then accepts a target in one of three
        // ways, each adding at most one URL.
        List<Target> targets = new ArrayList<>(Phoenix.getTargets());

        final List<String> weexList = new ArrayList<>();
        for (Target t : targets) {
            final String pageUrl = t.getPageUrl();
            final String handleName = t.getHandleName();
            // First case: a handle name with a cached weex prefix and a page URL beginning with
            // http; the page URL is kept.
            if (StringUtil.isNotBlank(pageUrl) && StringUtil.isNotBlank(handleName)
                    && handleNameStartWithPrefix(handleName)
                    && (pageUrl.startsWith("http") || pageUrl.startsWith("https"))) {
                weexList.add(pageUrl);
            } else if (StringUtil.isNotBlank(pageUrl) && Uri.parse(pageUrl) != null
                    && "cp".equals(Uri.parse(pageUrl).getScheme())
                    && "weex".equals(Uri.parse(pageUrl).getAuthority())) {
                weexList.add(pageUrl);
            } else if (StringUtil.isNotBlank(handleName) && Uri.parse(handleName) != null
                    && "cp".equals(Uri.parse(handleName).getScheme())
                    && "weex".equals(Uri.parse(handleName).getAuthority())) {
                // weex 页面地址放在 url 参数里
                String url = Uri.parse(handleName).getQueryParameter("url");
                if (StringUtil.isNotBlank(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    weexList.add(url);
                }
            }

        }
        // Callers get a read-only view; adding to it throws UnsupportedOperationException.
        return Collections.unmodifiableList(weexList);
    }

    @CheckResult
    private static boolean handleNameStartWithPrefix(@NonNull String handleName) {
        for (String p : CACHE_JS_HANDLE_NAME_PREFIX_SET) {
            if (handleName.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
