/*
 * Builds flat string maps describing network and key-point outcomes and sends them as custom hits
 * through CNStatisticHelper. Errors go under "Page_NetErr" and successes under "Page_NetSucc".
 * Each network report copies any non-empty api, code and msg, and copies an order id from one of
 * three extra keys into "order_id". It also attaches a trace id, taken from the argument or else
 * from the JSON result. The login reports are fixed-key wrappers over the key-point reports.
 */
package com.milavan.sdk.user;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.hybrid.CNHybrid;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppKeyPointMonitor {
    private static final String UT_ORDER_ID = "order_id";
    private static final String UT_TRACE_ID = "trace_id";
    private static final String UT_ORDERID = "orderId";
    private static final String UT_TASK_ORDER_ID = "task_order_id";
    // 请求api
    private static final String UT_API = "api";
    // 错误code
    private static final String UT_CODE = "code";
    // 错误msg
    private static final String UT_MSG = "msg";

    /**
     * Empty fields are left out of the map rather than sent as empty strings.
     */
    public static void reportNetError(String api, String code, String msg,
                                      Map<String, String> extra, JSONObject result, String traceId) {
        Map<String, String> map = new HashMap<>();
        // 请求api
        if (!TextUtils.isEmpty(api)) {
            map.put(UT_API, api);
        }
        // 错误码40且未登录时打印日志
        if ("40".equals(code)) {
            // A code of "40" with no logged-in user only adds a local log line; the hit is still
            // sent. The login adapter must be non-null here.
            if (!CNHybrid.getInstance().getLoginAdapter().isLogin()) {
                Log.e("api  miss arg:", api + "  " + msg);
            }
        }
        // 订单
        if (extra != null) {
            // Key priority is order_id, then orderId, then task_order_id, and only the first
            // present key is copied, always under "order_id". For example, {orderId: "A1",
            // task_order_id: "B2"} gives order_id=A1.
            if (extra.containsKey(UT_ORDER_ID)) {
                map.put(UT_ORDER_ID, extra.get(UT_ORDER_ID));
            } else if (extra.containsKey(UT_ORDERID)) {
                map.put(UT_ORDER_ID, extra.get(UT_ORDERID));
            } else if (extra.containsKey(UT_TASK_ORDER_ID)) {
                map.put(UT_ORDER_ID, extra.get(UT_TASK_ORDER_ID));
            }
        }
        // 错误码
        if (!TextUtils.isEmpty(code)) {
            map.put(UT_CODE, code);
        }
        // 错误信息
        if (!TextUtils.isEmpty(msg)) {
            map.put(UT_MSG, msg);
        }
        // traceId
        if (TextUtils.isEmpty(traceId)) {
            // An explicit traceId wins. Otherwise trace_id is read from the result, and if
            // getString fails the trace stays null and nothing is added.
            if (result != null && result.has(UT_TRACE_ID)) {
                String trace = null;
                try {
                    trace = result.getString(UT_TRACE_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(trace))
                    map.put(UT_TRACE_ID, trace);
            }
        } else {
            map.put(UT_TRACE_ID, traceId);
        }
        CNStatisticHelper.customHit("Page_NetErr", "netError", map);

    }

    public static void reportNetError(String api, String code, String msg,
                                      Map<String, String> extra, JSONObject result) {
        // Passes a null trace id, so the result's trace_id is used when present.
        reportNetError(api, code, msg, extra, result, null);
    }

    /**
     * 网络请求成功kpi
     *
     * @param api
     * @param spendTime
     * @param extra
     * @param traceId   trace_id
     */
    public static void reportNetSuccess(String api, long spendTime,
                                        Map<String, String> extra, JSONObject result, String traceId) {
        Map<String, String> map = new HashMap<>();

        // 请求api
        if (!TextUtils.isEmpty(api)) {
            map.put(UT_API, api);
        }

        if (extra != null) {
            if (extra.containsKey(UT_ORDER_ID)) {
                map.put(UT_ORDER_ID, extra.get(UT_ORDER_ID));
            } else if (extra.containsKey(UT_ORDERID)) {
                map.put(UT_ORDER_ID, extra.get(UT_ORDERID));
            } else if (extra.containsKey(UT_TASK_ORDER_ID)) {
                map.put(UT_ORDER_ID, extra.get(UT_TASK_ORDER_ID));
            }
        }

        // 耗时 最大10s
        if (spendTime > 0 && spendTime < 10 * 1000) {
            // Only durations from 1 to 9999 ms are sent as they are; zero, negatives and 10000 or
            // more all become "10000". For example, 2500 gives "2500" and 0 gives "10000".
            map.put("duration", "" + spendTime);
        } else {
            map.put("duration", "10000");
        }

        // traceId
        if (TextUtils.isEmpty(traceId)) {
            if (result != null && result.has(UT_TRACE_ID)) {
                String trace = null;
                try {
                    trace = result.getString(UT_TRACE_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(trace))
                    map.put(UT_TRACE_ID, trace);
            }
        } else {
            map.put(UT_TRACE_ID, traceId);
        }
        CNStatisticHelper.customHit("Page_NetSucc", "netSuccess", map);

    }

    public static void reportNetSuccess(String api, long spendTime,
                                        Map<String, String> extra, JSONObject result) {
        reportNetSuccess(api, spendTime, extra, result, null);
    }




    /**
     * An empty key sends no hit at all; an empty action becomes "default_action", and the key is
     * stored under "api".
     */
    public static void reportKeyPointSuccess(String key, String action) {
        Map<String, String> map = new HashMap<String, String>();

        // 请求api
        if (!TextUtils.isEmpty(key)) {
            map.put(UT_API, key);
        } else {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            action = "default_action";
        }
        CNStatisticHelper.customHit("Page_NetSucc", action, map);
    }

    /**
     * Same rules as reportKeyPointSuccess, plus optional code and msg, and the hit goes under
     * "Page_NetErr".
     */
    public static void reportKeyPointError(String key, String action,
                                           String code, String msg) {
        Map<String, String> map = new HashMap<String, String>();

        // 请求api
        if (!TextUtils.isEmpty(key)) {
            map.put(UT_API, key);
        } else {
            return;
        }

        // 错误码
        if (!TextUtils.isEmpty(code)) {
            map.put(UT_CODE, code);
        }

        // 错误信息
        if (!TextUtils.isEmpty(msg)) {
            map.put(UT_MSG, msg);
        }

        if (TextUtils.isEmpty(action)) {
            action = "default_action";
        }
        CNStatisticHelper.customHit("Page_NetErr", action, map);
    }



    // ***** login 埋点定义
    private static final String REPORT_API_LOGIN = "com.bgx.login";
    private static final String REPORT_ACTION_LOGIN = "login";

    /**
     * Login reports use the fixed api key and the action "login".
     */
    public static void reportLoginSuccess() {
        reportKeyPointSuccess(REPORT_API_LOGIN, REPORT_ACTION_LOGIN);
    }

    public static void reportLoginError(String code, String msg) {
        reportKeyPointError(REPORT_API_LOGIN, REPORT_ACTION_LOGIN, code, msg);
    }
}
