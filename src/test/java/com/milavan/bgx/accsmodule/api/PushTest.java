/*
 * Registers listeners on the ACCSPushManager singleton and delivers a message through the default
 * ACCS client under the manager's service id. A throwing listener must not stop the next listener
 * from receiving the data, and a listener removed from the manager must get nothing. A second test
 * calls CourierSDK logout and expects its action to be answered once, with true.
 */
package com.milavan.bgx.accsmodule.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milavan.bgx.protocol.Action;
import com.milavan.sdk.CourierSDK;
import com.taobao.accs.ACCSClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A push message fed into ACCS reaches every registered listener; logout answers its caller. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageReachesRegisteredListenersOnly() throws Exception {
        List<String> received = new ArrayList<>();
        IACCSListener failing = data -> {
            throw new IllegalStateException("listener error");
        };
        IACCSListener listener = data -> received.add(data.getData());
        // The failing listener is registered first, so the second listener can receive the message
        // only if delivery continues past the exception.
        ACCSPushManager.getInstance().registerListener(failing);
        ACCSPushManager.getInstance().registerListener(listener);

        String message = "{\"messageType\":10,\"content\":\"new order\"}";
        assertTrue(ACCSClient.getAccsClient("default").deliver(ACCSPushManager.SERVICE_ID, null,
                message.getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, received.size());
        assertEquals(message, received.get(0));

        // Once the listener is unregistered, a second delivery must leave the count at 1.
        ACCSPushManager.getInstance().unregisterListener(listener);
        ACCSClient.getAccsClient("default").deliver(ACCSPushManager.SERVICE_ID, null, message.getBytes(StandardCharsets.UTF_8));
        assertEquals(1, received.size());
        // Removing the failing listener as well leaves the shared manager with neither of this
        // test's listeners.
        ACCSPushManager.getInstance().unregisterListener(failing);
    }

    @Test
    public void logoutTellsItsAction() {
        List<Boolean> answers = new ArrayList<>();
        CourierSDK.instance().logout(RuntimeEnvironment.getApplication(), new Action<Boolean>() {
            public void onAction(Boolean data) { answers.add(data); }
            public void onFail(String code, String msg) { answers.add(false); }
        });
        // "[true]" proves a single call to onAction with true and no call to onFail.
        assertEquals("[true]", answers.toString());
    }
}
