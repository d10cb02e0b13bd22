package com.milavan.middleware.common.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.milavan.middleware.common.analytics.constant.BizIndicatorManager;
import com.milavan.middleware.common.analytics.constant.ConstantBiz;
import com.milavan.middleware.common.analytics.constant.ConstantEvent;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** JOBS.md G8: scan events on one chain give the camera-scan duration metric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsTest {

    @Test
    public void cameraScanDurationStartsAtTheRectifiedTime() {
        String chain = "chain-" + System.nanoTime();
        NodeEvent first = new NodeEvent(ConstantEvent.CAMERA_SCAN).setChainId(chain);
        first.ignoreTrack();
        Tracker.getInstance().event(first);
        NodeEvent second = new NodeEvent(ConstantEvent.CAMERA_SCAN).setChainId(chain).addParam("waybill_id", "W1");
        second.ignoreTrack();
        second.addParam("rectify_timestamp", second.getTimeStamp() - 300);
        Tracker.getInstance().event(second);

        BizIndicatorManager.cameraScanSuccessDurationCalc(chain);

        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals(ConstantBiz.CAMERA_SCAN_SUCCESS_DURATION, hit.get("_field_arg1"));
        assertEquals("300", hit.get("duration"));
        assertEquals("W1", hit.get("waybill_id"));
    }
}
