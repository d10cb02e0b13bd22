/*
 * Checks that the scan module starts the barcode scanner activity and answers the page's callback
 * with the codes entered there. Also checks that the voice module starts the bill activity with
 * the bill number as an extra. Intents are taken from the shadow of the calling page; the
 * scanner's intent is then used to build the scanner activity itself.
 */
package com.milavan.android.weex.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.BarcodeScannerActivity;
import com.milavan.middleware.common.base.VoiceBillActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.SimpleJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** TmsScan opens the scanner and hands the scanned codes back; tmsVoice opens the bill screen. */
@RunWith(RobolectricTestRunner.class)
public class WeexScanModulesTest {

    @Test
    public void scanBatchReturnsScannedCodes() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleJSCallback callback = new SimpleJSCallback("1", "cb");
        new WXSDKInstance(page).callModule("tmsScan", "doScanBatch", callback);

        // Building the scanner from the intent the module started keeps that intent's extras, as a
        // real launch would.
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText input = scanner.findViewById(R.id.inputEditText);
        // Each code is typed and confirmed with IME done. Tapping complete must then hand back the
        // codes in entry order.
        for (String code : new String[]{"YT001", "YT002"}) {
            input.setText(code);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        scanner.findViewById(R.id.complete_textView).performClick();
        assertEquals(Arrays.asList("YT001", "YT002"), callback.getLastResult());
    }

    @Test
    public void voiceOpensBillScreenForTheBill() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Of the two trailing arguments, only the first, "YT001", is checked as the "bill_number"
        // extra.
        new WXSDKInstance(page).callModule("tmsVoice", "doScanOnce", new SimpleJSCallback("1", "cb"), "YT001", "A-1");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VoiceBillActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("YT001", started.getStringExtra("bill_number"));
    }
}
