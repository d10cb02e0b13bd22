/*
 * Checks the action result widget, attached to a real liveness activity's layout, under
 * Robolectric. With the shared retry count set to 3, error 1059 should show a visible panel with
 * the expected title. A click on its button should report code 1024, and the panel should be gone
 * after 300 ms of main-looper time.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.LivenessState;
import com.alibaba.security.biometrics.facelivenesssdk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The liveness result panel turns a retried failure past the threshold into its message. */
@RunWith(RobolectricTestRunner.class)
public class FaceResultWidgetTest {

    @Test
    public void failurePastRetryThresholdShowsLimitAndReportsAction() {
        FaceLivenessActivity activity = Robolectric.buildActivity(FaceLivenessActivity.class).setup().get();
        DetectActionResultWidget widget = new DetectActionResultWidget(activity.getLayout(),
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        widget.initWidget();
        // The retry count is set before the error is shown, which is the order the expected title
        // depends on.
        LivenessState.getInstance().setRetryCount(3);
        // Each (code, action) pair the callback receives is stored as a two-element array.
        List<int[]> actions = new ArrayList<>();

        widget.showErrorDetectActionResult(1059, (code, action) -> actions.add(new int[]{code, action}));

        View panel = activity.findViewById(R.id.abfl_widget_detectactionresult);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("重试次数过多", ((TextView) activity.findViewById(R.id.abfl_widget_dar_title)).getText().toString());
        activity.findViewById(R.id.abfl_widget_dar_btn).performClick();
        // Only the first reported code is checked; the action value is not asserted.
        assertEquals(1024, actions.get(0)[0]);
        // Hiding is checked only after advancing the main looper, so it happens on the looper
        // rather than inside the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(panel.getVisibility() == View.GONE);
    }
}
