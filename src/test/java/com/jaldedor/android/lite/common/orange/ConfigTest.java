/*
 * Serves one Orange config document from a MockWebServer, forces a fetch, and polls until the
 * listener registered at startup has applied it. Before the fetch the scan interval shows its
 * default of 1000. Afterwards each getter is checked for a set value, a missing key, an unparsable
 * value, a boolean and a blacklist entry.
 */
package com.jaldedor.android.lite.common.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The scan settings arrive from Orange after the listener is registered. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("xn.server");
    }

    @Test
    public void remoteConfigIsParsedWhenItArrivesLater() throws Exception {
        // Interval 800, min length "x" (unparsable), format check off, blacklist ^TEST; the
        // repeat-interval key is left out.
        server.enqueue(new MockResponse().setBody("{\"xn_smart_eagle_config\":{\"key_sign_scan_interval\":\"800\","
                + "\"key_waybillNo_min_length\":\"x\",\"key_waybillNo_format_check_enable\":\"false\","
                + "\"key_waybillNo_black_format\":\"^TEST\"}}"));
        server.start();
        // Points the config fetch at the mock server; tearDown clears the property again.
        System.setProperty("xn.server", server.url("/").toString());
        // The app's start registered the listener; nothing was fetched yet.
        assertEquals(1000, OrangeConfigHelper.getSignScanInterval());

        OrangeConfig.getInstance().forceCheckUpdate();
        // At most 100 rounds of 50 ms, about 5 seconds. The loop stops once the interval leaves
        // 1000, and draining the main looper lets the update callback run.
        for (int i = 0; i < 100 && OrangeConfigHelper.getSignScanInterval() == 1000; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(800, OrangeConfigHelper.getSignScanInterval());
        // Missing key: the text default 1000; unparsable value: the fallback 10.
        assertEquals(1000, OrangeConfigHelper.getSignRepeatScanInterval());
        assertEquals(10, OrangeConfigHelper.getWaybillMinLength());
        assertFalse(OrangeConfigHelper.isFormatCheckEnable());
        assertTrue(OrangeConfigHelper.getBlackRuleList().contains("^TEST"));
    }
}
