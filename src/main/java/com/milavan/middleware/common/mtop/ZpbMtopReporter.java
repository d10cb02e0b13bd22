/*
 * Turns MTOP call outcomes into tracker click events. reportNetSuccess and reportNetError build a
 * string map of api, order id, code, message, duration and trace id, then send it as a NodeClick
 * on a success or error page. The key-point methods send a smaller map under a caller-chosen
 * action name and drop the event when no api is given. The login methods are fixed-api shortcuts
 * over the key-point methods.
 */
package com.milavan.middleware.common.mtop;

import android.text.TextUtils;

import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口成功失败上报
 */
public class ZpbMtopReporter {

    /**
     * The request keys order_id, orderId and task_order_id are all looked for, but the value is
     * always reported under this one key.
     */
    private static final String UT_ORDER_ID = "order_id";
    private static final String UT_TASK_ORDER_ID = "task_order_id";
    private static final String UT_ORDERID = "orderId";
    private static final String UT_API = "api";
    private static final String UT_CODE = "code";
    private static final String UT_MSG = "msg";


    private static final String UT_TRACE_ID = "trace_id";

    /**
     * Same as the six-argument form with no trace id, so the trace id can come only from obj.
     */
    public static void reportNetError(String api, String retCode, String retMsg, Map<String,String> request, JSONObject obj) {
        reportNetError(api, retCode, retMsg, request, obj, null);
    }

    public static void reportNetError(String api, String retCode, String retMsg, Map<String,String> request, JSONObject obj,String traceId) {
        Map<String, String> arg = new HashMap<>();

        if (!TextUtils.isEmpty(api)) {
            arg.put(UT_API, api);
        }
        if (request != null) {
            // The first match wins, in the order order_id, orderId, task_order_id. For example, a
            // request holding both orderId=7 and task_order_id=9 reports order_id=7. A null
            // request, or one with none of these keys, leaves order_id out.
            if (request.containsKey(UT_ORDER_ID)) {
                arg.put(UT_ORDER_ID, request.get(UT_ORDER_ID));
            } else if (request.containsKey(UT_ORDERID)) {
                arg.put(UT_ORDER_ID, request.get(UT_ORDERID));
            } else if (request.containsKey(UT_TASK_ORDER_ID)) {
                arg.put(UT_ORDER_ID, request.get(UT_TASK_ORDER_ID));
            }
        }

        if (!TextUtils.isEmpty(retCode)) {
            arg.put(UT_CODE, retCode);
        }
        if (!TextUtils.isEmpty(retMsg)) {
            arg.put(UT_MSG, retMsg);
        }
        // A non-empty traceId argument takes precedence. Otherwise the trace_id string of obj is
        // used if it is present and non-empty. A JSONException is printed and the field is
        // skipped, so the report is still sent.
        if(TextUtils.isEmpty(traceId)) {
            if (null != obj && obj.has(UT_TRACE_ID)) {
                String trace_id = null;
                try {
                    trace_id = obj.getString(UT_TRACE_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(trace_id)) {
                    arg.put(UT_TRACE_ID, trace_id);
                }
            }
        } else {
            arg.put(UT_TRACE_ID, traceId);
        }
        NodeClick nodeClick = new NodeClick("netError");
        nodeClick.setPage("Page_NetErr");
        nodeClick.addParams(arg);
        Tracker.getInstance().click(nodeClick);
    }


    public static void reportNetSuccess(String api, long duration, Map<String,String> request, JSONObject obj) {
        reportNetSuccess(api, duration, request, obj, null);
    }

    public static void reportNetSuccess(String api, long duration, Map<String,String> request, JSONObject obj, String traceId) {
        Map<String, String> arg = new HashMap<>();

        if (!TextUtils.isEmpty(api)) {
            arg.put(UT_API, api);
        }

        if (request != null) {
            if (request.containsKey(UT_ORDER_ID)) {
                arg.put(UT_ORDER_ID, request.get(UT_ORDER_ID));
            } else if (request.containsKey(UT_ORDERID)) {
                arg.put(UT_ORDER_ID, request.get(UT_ORDERID));
            } else if (request.containsKey(UT_TASK_ORDER_ID)) {
                arg.put(UT_ORDER_ID, request.get(UT_TASK_ORDER_ID));
            }
        }

        // Only durations strictly between 0 and 10000 are kept: 250 becomes "250", while 0, -5 and
        // 12000 all become "10000".
        if (duration > 0 && duration < 10000) {
            arg.put("duration", duration + "");
        } else {
            // >=10s或者<=0秒 置为默认值10s;
            arg.put("duration", "10000");
        }

        if(TextUtils.isEmpty(traceId)) {
            if (null != obj && obj.has(UT_TRACE_ID)) {
                String trace_id = null;
                try {
                    trace_id = obj.getString(UT_TRACE_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(trace_id)) {
                    arg.put(UT_TRACE_ID, trace_id);
                }
            }
        } else {
            arg.put(UT_TRACE_ID, traceId);
        }

        NodeClick nodeClick = new NodeClick("netSuccess");
        nodeClick.setPage("Page_NetSucc");
        nodeClick.addParams(arg);
        Tracker.getInstance().click(nodeClick);
    }


    public static void reportKeyPointSuccess(String api, String action) {
        Map<String, String> arg = new HashMap<>();

        // Without an api nothing is sent at all, unlike the net reports, which still send with the
        // api field missing.
        if (!TextUtils.isEmpty(api)) {
            arg.put(UT_API, api);
        } else {
            return;
        }

        // A null or empty action falls back to the event name default_action.
        String realAction = "default_action";
        if(!TextUtils.isEmpty(action)) {
            realAction = action;
        }

        NodeClick nodeClick = new NodeClick(realAction);
        nodeClick.setPage("Page_NetSucc");
        nodeClick.addParams(arg);
        Tracker.getInstance().click(nodeClick);
    }

    public static void reportKeyPointError(String api, String action, String retCode, String retMsg) {
        Map<String, String> arg = new HashMap<>();

        if (!TextUtils.isEmpty(api)) {
            arg.put(UT_API, api);
        } else {
            return;
        }

        if (!TextUtils.isEmpty(retCode)) {
            arg.put(UT_CODE, retCode);
        }
        if (!TextUtils.isEmpty(retMsg)) {
            arg.put(UT_MSG, retMsg);
        }

        String realAction = "default_action";
        if(!TextUtils.isEmpty(action)) {
            realAction = action;
        }

        NodeClick nodeClick = new NodeClick(realAction);
        nodeClick.setPage("Page_NetErr");
        nodeClick.addParams(arg);
        Tracker.getInstance().click(nodeClick);
    }

    /**
     * Sent on Page_NetSucc with event name login and api com.bgx.login.
     */
    public static void reportLoginSuccess() {

        ZpbMtopReporter.reportKeyPointSuccess("com.bgx.login", "login");
    }

    /**
     * An empty code or message is left out of the event, as in reportKeyPointError.
     */
    public static void reportLoginError(String code, String errorMsg) {
        ZpbMtopReporter.reportKeyPointError("com.bgx.login", "login", code, errorMsg);
    }
}
