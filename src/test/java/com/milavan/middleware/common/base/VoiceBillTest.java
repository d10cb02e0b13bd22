/*
 * Checks the phone-number screen from start to result. The test starts a local server and opens a
 * plain Activity. From there it calls VoiceBillActivity.start with a waybill number and a callback
 * that collects success strings, then builds VoiceBillActivity from the intent that call launched.
 * Confirm is clicked with an empty number, a ten-digit number and an eleven-digit number. The last
 * one is submitted to the server, and the test polls until the screen closes with a result.
 */
package com.milavan.middleware.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.bgx.protocol.Action;
import com.milavan.middleware.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/** Phone number typed in, checked, submitted by mtop → screen closes with a result. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBillTest {

    @After
    public void tearDown() {
        // Stopping here runs even when an assertion fails, so the server started inside the test
        // is always shut down.
        LocalServer.stop();
    }

    @Test
    public void numberIsCheckedThenSubmitClosesWithResult() throws Exception {
        LocalServer.start(0);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        VoiceBillActivity.start(page, "YT001", "A-1", new Action<String>() {
            public void onAction(String s) { results.add(s); }
            public void onFail(String code, String msg) { }
        });
        Intent started = shadowOf(page).getNextStartedActivity();
        // Building the screen from the captured intent carries the waybill number into it, which
        // shows in tv_billno.
        VoiceBillActivity activity = Robolectric.buildActivity(VoiceBillActivity.class, started).setup().get();
        EditText input = activity.findViewById(R.id.voice_edit);
        TextView status = activity.findViewById(R.id.tv_infostatus);
        assertEquals("运单号: YT001", ((TextView) activity.findViewById(R.id.tv_billno)).getText().toString());

        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入手机号", status.getText().toString());
        // Ten digits are rejected as not a valid phone number.
        input.setText("1380000000");
        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入正确手机号", status.getText().toString());

        // Eleven digits pass the check, so this click submits the number.
        input.setText("13800000000");
        activity.findViewById(R.id.bt_confirm).performClick();
        // Up to 100 rounds of 50 ms, about 5 s, sleeping and idling so the reply can be handled.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("提交成功", status.getText().toString());
        // The callback ran exactly once with the submitted result.
        assertEquals(1, results.size());
    }
}
