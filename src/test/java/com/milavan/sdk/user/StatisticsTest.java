package com.milavan.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.milavan.bgx.net.TopManager;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.ut.mini.UTAnalytics;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A failed API call becomes a Page_NetErr UT hit (the courier's cp code and id only when
 * the account gives a cp code); the app start sets up the TOP engine that ApiBaseParam requests run on.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void netErrorIsSentAsUtHit() {
        // The app's account module (AccountService, registered at start) knows the signed-in user but no cp code.
        CnUserInfo user = new CnUserInfo();
        user.setCnAccountId(42L);
        CnFullInfo info = new CnFullInfo();
        info.setCnUserInfo(user);
        CNSessionManager.getInstance().saveSession("sid-42", info);
        AppKeyPointMonitor.reportNetError("mtop.order.query", "500", "busy",
                Collections.singletonMap("orderId", "O-7"), null, "trace-1");
        CNSessionManager.getInstance().clearSession();

        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("Page_NetErr", hit.get("_field_page"));
        assertEquals("Page_NetErr-netError", hit.get("_field_arg1"));
        assertEquals("mtop.order.query", hit.get("api"));
        assertEquals("O-7", hit.get("order_id"));
        assertEquals("trace-1", hit.get("trace_id"));
        assertNull(hit.get("cp_name"));
        assertNull(hit.get("user_id"));
    }

    @Test
    public void appStartSetsUpTopEngine() {
        assertNotNull(TopManager.getHttpEngine());
    }
}
