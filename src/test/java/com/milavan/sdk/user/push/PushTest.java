/*
 * Feeds ACCS and Agoo messages into the running app and checks where each ends up. ACCS messages
 * go to the ACCSPushManager service id and are handled by message_type. Type 99 becomes a notice
 * with the message's title and text, and types 17 and 18 both post notices, 17 with no content
 * intent. Type 3002 leads to background work against the local server, and its count ends up in
 * the redpoint preferences. An Agoo message must reach an open Weex page as an onReceivedAgooMsg
 * event.
 */
package com.milavan.sdk.user.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.milavan.bgx.accsmodule.api.ACCSPushManager;
import com.milavan.middleware.common.hybrid.weex.TMSWeexActivity;
import com.taobao.accs.ACCSClient;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.weex.WXSDKInstance;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A push fed into ACCS after the app start reaches ACCSListener, which shows the
 * notice of its message type.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void otherNoticePushIsShownAsNotification() {
        // This message is expected to post under id 99, its message_type, which is why the lookup
        // below uses that id.
        String msg = "{\"message_type\":99,\"title\":\"Notice\",\"description\":\"Depot closes at 6\",\"url\":\"my_wallet\"}";
        // The true result shows the default client accepted the message for this service id.
        assertTrue(ACCSClient.getAccsClient("default")
                .deliver(ACCSPushManager.SERVICE_ID, null, msg.getBytes(StandardCharsets.UTF_8)));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(99);
        assertEquals("Notice", shadowOf(notification).getContentTitle().toString());
        assertEquals("Depot closes at 6", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void cancelledAndPaidOrderPushesWithoutDetailPageAreShown() {
        // Both messages name order 5 but are told apart by type; type 18 carries its order inside
        // taskInfo.
        for (String msg : new String[]{"{\"message_type\":17,\"mine\":true,\"orderId\":5}",
                "{\"message_type\":18,\"taskInfo\":{\"orderStatus\":40,\"orderId\":5}}"}) {
            ACCSClient.getAccsClient("default").deliver(ACCSPushManager.SERVICE_ID, null, msg.getBytes(StandardCharsets.UTF_8));
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Type 17 is shown without a content intent, so tapping it opens nothing.
        assertNull(shadowOf(manager).getNotification(17).contentIntent);
        assertNotNull(shadowOf(manager).getNotification(18));
    }

    @Test
    public void orderPushStoresUnfinishedOrderCount() throws Exception {
        // The local server answers the request that this push sets off.
        LocalServer.start(0);
        String msg = "{\"message_type\":3002,\"appointment_err_msg\":\"Locker full\"}";
        ACCSClient.getAccsClient("default").deliver(ACCSPushManager.SERVICE_ID, null, msg.getBytes(StandardCharsets.UTF_8));
        SharedPreferences redpoint = RuntimeEnvironment.getApplication().getSharedPreferences("redpoint", Context.MODE_PRIVATE);
        // Up to 100 rounds of 50 ms, about 5 s in all, wait for the count to be written from the
        // background.
        for (int i = 0; i < 100 && !redpoint.contains("tab_curisor_task"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The server is stopped before asserting, so a failed assertion cannot leave it running.
        LocalServer.stop();
        assertEquals("3", redpoint.getString("tab_curisor_task", null));
    }

    /** An Agoo message reaches the Weex page; the test runs the started service as Android would. */
    @Test
    @SuppressWarnings("unchecked")
    public void agooMessageReachesWeexPageAsGlobalEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Weex page loads its script from the encoded wx_url parameter and must already be
        // open when the message arrives.
        Intent page = new Intent(app, TMSWeexActivity.class).putExtra("url", "tms://weex?wx_url=file%3A%2F%2F%2Fp.js");
        WXSDKInstance instance = ((WeexPageFragment) Robolectric.buildActivity(TMSWeexActivity.class, page).setup().get()
                .getSupportFragmentManager().findFragmentByTag(WeexPageFragment.FRAGMENT_TAG)).getWXSDKInstance();

        // TaobaoRegister.deliver hands the message to the app by starting a service, not by
        // calling the page directly.
        assertTrue(TaobaoRegister.deliver(app, "{\"id\":1}"));
        Intent started = shadowOf(app).getNextStartedService();
        // getServiceInfo throws if the started component is not declared in the manifest, so this
        // line checks the declaration.
        app.getPackageManager().getServiceInfo(started.getComponent(), 0);
        // The service is built and started by hand, because Robolectric only records startService
        // calls and does not run them.
        Robolectric.buildService((Class<Service>) Class.forName(started.getComponent().getClassName()), started)
                .create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        // The latest fired event must carry the raw message under agooMsgJson.
        WXSDKInstance.FiredEvent event = instance.getFiredEvents().get(instance.getFiredEvents().size() - 1);
        assertEquals("onReceivedAgooMsg", event.type);
        assertEquals("{\"id\":1}", event.data.get("agooMsgJson"));
    }
}
