package com.milavan.sdk.user.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.milavan.bgx.accsmodule.api.ACCSPushManager;
import com.taobao.accs.ACCSClient;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * JOBS.md G5: a push fed into ACCS after the app start reaches ACCSListener, which shows the
 * notice of its message type.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void otherNoticePushIsShownAsNotification() {
        String msg = "{\"message_type\":99,\"title\":\"Notice\",\"description\":\"Depot closes at 6\",\"url\":\"my_wallet\"}";
        assertTrue(ACCSClient.getAccsClient("default")
                .deliver(ACCSPushManager.SERVICE_ID, null, msg.getBytes(StandardCharsets.UTF_8)));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(99);
        assertEquals("Notice", shadowOf(notification).getContentTitle().toString());
        assertEquals("Depot closes at 6", shadowOf(notification).getContentText().toString());
    }
}
