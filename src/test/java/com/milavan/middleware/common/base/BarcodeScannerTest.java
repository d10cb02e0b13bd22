package com.milavan.middleware.common.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.middleware.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** JOBS.md D3: batch scanning through the PDA input box; a repeated code only warns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeScannerTest {

    @Test
    public void duplicateWarnsAndCompleteReturnsEachCodeOnce() {
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class,
                BarcodeScannerActivity.getIntent(RuntimeEnvironment.getApplication(), BarcodeScannerActivity.ScanMode.BATCH))
                .setup().get();
        EditText input = activity.findViewById(R.id.inputEditText);
        for (String code : new String[]{"YT001", " YT001 ", "YT002"}) {
            input.setText(code);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            if (code.equals(" YT001 ")) {
                TextView message = activity.findViewById(R.id.messageTextView);
                assertEquals("重复扫码\nYT001", message.getText().toString());
            }
        }
        activity.findViewById(R.id.complete_textView).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("YT001", "YT002"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("key_qcode_result"));
    }
}
