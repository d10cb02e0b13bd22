/*
 * Calls each reporting entry point and reads back the newest record: AppMonitor.Stat.getCommits
 * for monitor channels, the default UT tracker's getSentHits for tracking. Commit records hold
 * flat strings, with dimension and measure written as "key:value;" segments. That is why most
 * checks use substring matching.
 */
package com.jaldedor.android.lite.common.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.jaldedor.android.lite.common.statistics.XNTracker;
import com.jaldedor.android.lite.common.monitor.internal.XNMonitor;
import com.jaldedor.android.lite.common.monitor.page.PagePerformance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** XNMonitor channels commit to the one registered AppMonitor point. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    @Test
    public void viewClickIsCountedOnTheCommonMonitorPoint() {
        // One click should record a count of 1.0 on the shared XNBase/commonMonitor point.
        PagePerformance.countViewClick("MainActivity", "main_logout");

        Map<String, String> record = last();
        assertEquals("XNBase/commonMonitor", record.get("_point"));
        assertEquals("AppViewClick", record.get("event"));
        assertEquals("count", record.get("type"));
        assertTrue(record.get("dimension"), record.get("dimension").contains("page:MainActivity;"));
        assertTrue(record.get("dimension"), record.get("dimension").contains("view:main_logout;"));
        // Exact match: the only measure is count, 1.0, framed by semicolons.
        assertEquals(";count:1.0;", record.get("measure"));
        assertTrue(record.get("extra"), record.get("extra").contains("versionName:"));
    }

    @Test
    public void rawAndAlarmChannelsKeepTypeEventAndErrorFields() {
        // Only the type and event fields are checked for the raw channel.
        XNMonitor.Raw.commit("XNBase", "bootStep", "d", "m", "");
        Map<String, String> raw = last();
        assertEquals("raw", raw.get("type"));
        assertEquals("bootStep", raw.get("event"));

        // The error code and the last argument reach the dimension string as err_code:500; and
        // arg:/api/x;.
        XNMonitor.Alarm.commitFail("XNBase", "apiSuccess", "500", "boom", "/api/x");
        Map<String, String> alarm = last();
        assertEquals("alarm", alarm.get("type"));
        assertTrue(alarm.get("dimension"), alarm.get("dimension").contains("err_code:500;"));
        assertTrue(alarm.get("dimension"), alarm.get("dimension").contains("arg:/api/x;"));
    }

    @Test
    public void trackerSendsClicksAndPageStays() {
        // A click hit carries event id 2101 plus the supplied map's entries.
        XNTracker.sendNodeClickPoint("Click_bind", Collections.singletonMap("station", "S1"));
        Map<String, String> click = lastHit();
        assertEquals("2101", click.get("_field_event_id"));
        assertEquals("S1", click.get("station"));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is renamed between appear and disappear; the stay hit sent at disappear has
        // event id 2001 and the later name.
        XNTracker.pageAppear(page);
        XNTracker.updatePageName(page, "Page_Bind_Login");
        XNTracker.pageDisAppear(page);
        Map<String, String> stay = lastHit();
        assertEquals("2001", stay.get("_field_event_id"));
        assertEquals("Page_Bind_Login", stay.get("_field_page"));
    }

    private static Map<String, String> lastHit() {
        List<Map<String, String>> hits = com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        // Newest hit; there is no empty check, so an empty list throws here.
        return hits.get(hits.size() - 1);
    }

    private static Map<String, String> last() {
        List<Map<String, String>> commits = AppMonitor.Stat.getCommits();
        // Fails clearly when nothing was committed, instead of throwing an index error below.
        assertTrue(!commits.isEmpty());
        return commits.get(commits.size() - 1);
    }
}
