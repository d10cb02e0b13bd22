/*
 * Covers two analytics paths. The first sends two CAMERA_SCAN node events on a fresh chain into
 * Tracker, asks BizIndicatorManager for the scan-success duration of that chain, and reads the
 * newest hit recorded by the UT default tracker. The second points action-log uploads at a
 * MockWebServer through the "xn.server" system property, reports one action, and checks the JSON
 * body the server received.
 */
package com.milavan.middleware.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milavan.middleware.common.analytics.constant.BizIndicatorManager;
import com.milavan.middleware.common.analytics.constant.ConstantBiz;
import com.milavan.middleware.common.analytics.constant.ConstantEvent;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.md.modal.MBActionType;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Scan events on one chain give the camera-scan duration metric. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void cameraScanDurationStartsAtTheRectifiedTime() {
        // The nanoTime suffix makes the chain unique, so events left from other tests cannot join
        // it.
        String chain = "chain-" + System.nanoTime();
        NodeEvent first = new NodeEvent(ConstantEvent.CAMERA_SCAN).setChainId(chain);
        first.ignoreTrack();
        Tracker.getInstance().event(first);
        NodeEvent second = new NodeEvent(ConstantEvent.CAMERA_SCAN).setChainId(chain).addParam("waybill_id", "W1");
        second.ignoreTrack();
        // The rectified time is 300 ms before the second event's own timestamp T. The expected
        // duration is T − (T − 300) = 300, so the metric starts at the rectified time and not at
        // the first event.
        second.addParam("rectify_timestamp", second.getTimeStamp() - 300);
        Tracker.getInstance().event(second);

        BizIndicatorManager.cameraScanSuccessDurationCalc(chain);

        // The newest hit is the one produced by the duration calculation just above.
        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals(ConstantBiz.CAMERA_SCAN_SUCCESS_DURATION, hit.get("_field_arg1"));
        assertEquals("300", hit.get("duration"));
        assertEquals("W1", hit.get("waybill_id"));
    }

    @Test
    public void actionLogCarriesCodeWaybillAndPairedExtends() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(200));
        server.start();
        // Must be set before reporting so the upload is sent to the mock server.
        System.setProperty("xn.server", server.url("/").toString());
        try {
            // Pairs: a=1 kept, an empty key skips its value, a trailing key without value is ignored.
            MBManager.reportActionInfo(MBActionType.DISPATCHING_SIGN, "W1", "a", 1, "", 2, "b");

            // Waits up to 10 s. If nothing arrives, takeRequest returns null and the test fails on
            // getBody.
            String body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
            // A DISPATCHING_SIGN report must carry featureCode 10030003 in the body.
            assertTrue(body, body.contains("\"featureCode\":10030003"));
            assertTrue(body, body.contains("\"waybills\":[\"W1\"]"));
            assertTrue(body, body.contains("\"extend\":{\"a\":1}"));
            // "b" had no value after it, so it must not appear in the body at all.
            assertFalse(body, body.contains("\"b\""));
        } finally {
            // Done in finally so a failed assertion still shuts the server and removes the
            // property before other tests run.
            server.shutdown();
            System.clearProperty("xn.server");
        }
    }
}
