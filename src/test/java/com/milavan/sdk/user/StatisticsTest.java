package com.milavan.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.milavan.bgx.net.TopManager;
import com.milavan.bgx.protocol.Action;
import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.ware.ServiceContainer;
import com.milavan.sdk.user.entity.User;
import com.ut.mini.UTAnalytics;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JOBS.md G8/G3: a failed API call becomes a Page_NetErr UT hit carrying the signed-in courier;
 * the app start sets up the TOP engine that ApiBaseParam requests run on.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void netErrorIsSentAsUtHitWithCourier() {
        // The host's account module registers the signed-in courier.
        final User courier = new User();
        courier.setCpCode("CP01");
        courier.setUserId("42");
        ServiceContainer.getInstance().registerService(IAccountService.class, new IAccountService() {
            @Override
            public User getUserWithType(String sessionType) {
                return courier;
            }

            @Override
            public String getSession() {
                return null;
            }

            @Override
            public void refreshUserInfo(Context context, Action<Boolean> action) {
            }

            @Override
            public void navByScene(Context context, String scene) {
            }
        });

        AppKeyPointMonitor.reportNetError("mtop.order.query", "500", "busy",
                Collections.singletonMap("orderId", "O-7"), null, "trace-1");

        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("Page_NetErr", hit.get("_field_page"));
        assertEquals("Page_NetErr-netError", hit.get("_field_arg1"));
        assertEquals("mtop.order.query", hit.get("api"));
        assertEquals("O-7", hit.get("order_id"));
        assertEquals("trace-1", hit.get("trace_id"));
        assertEquals("CP01", hit.get("cp_name"));
        assertEquals("42", hit.get("user_id"));
    }

    @Test
    public void appStartSetsUpTopEngine() {
        assertNotNull(TopManager.getHttpEngine());
    }
}
