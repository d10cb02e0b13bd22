/*
 * Reports the steps of a signing workflow as tracker events that share one chain id. A caller
 * passes a Step value and optional StepParams entries to track, which builds a NodeEvent and hands
 * it to the Tracker singleton.
 */
package com.milavan.middleware.common.analytics.helper;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.milavan.middleware.common.analytics.constant.BizParamsHelper;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class TrackSignWorkFlow {

    /**
     * With SOURCE retention this annotation only lets lint reject ints outside these twelve
     * constants; at runtime a step is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Step.before_go_task_list, Step.click_task_list_sign, Step.click_task_list_detail_item,
            Step.click_detail_sign, Step.select_sign_type, Step.pickup_site_count,
            Step.click_sign_money, Step.click_sign_alipay, Step.click_sign_note,
            Step.click_sign_picture, Step.offline_sign, Step.sync_offline_sign})
    public @interface Step {
        int before_go_task_list = 1;
        int click_task_list_sign = 2;
        int click_task_list_detail_item = 3;
        int click_detail_sign = 4;
        int select_sign_type = 5;
        int pickup_site_count = 6;
        int click_sign_money = 7;
        int click_sign_alipay = 8;
        int click_sign_note = 9;
        int click_sign_picture = 10;
        int offline_sign = 11;
        int sync_offline_sign = 12;
    }

    public static class StepParams {
        public static final String KEY_GO_TASK_LIST_FROM = "go_task_list_from";
        public static final String VALUE_GO_TASK_LIST_FROM_COMMON = "common";
        public static final String VALUE_GO_TASK_LIST_FROM_SECOND_WORKDETAIL = "workdetail";

        public static final String KEY_SELECT_SIGN_TYPE = "select_sign_type";
        public static final String KEY_PICKUP_SITE_COUNT = "pickup_site_count"; // 取件点有多少个
    }


    /**
     * Set once when the class loads, from the event name plus the current millis, so every track
     * call in the same process shares this chain id.
     */
    private static String sChainId = "Event_CN_sign_work_flow" + System.currentTimeMillis();

    /**
     * @param step   参见 {@link Step}
     * @param params 使用 {@link StepParams}
     */
    public static void track(@Step int step, @Nullable Map<String, String> params) {
        NodeEvent nodeEvent = new NodeEvent("Event_CN_sign_work_flow").setChainId(sChainId);
        // Base business params with state "init" are added first, then the step number, then the
        // caller's map, which may be null.
        nodeEvent.addParams(new BizParamsHelper().setState("init").build()).addParam("step", step).addParams(params);
        Tracker.getInstance().event(nodeEvent);
    }


}
