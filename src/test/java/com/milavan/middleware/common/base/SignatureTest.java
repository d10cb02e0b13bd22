/*
 * Drives XAbsSignatureActivity through two subclasses that supply the background save task. One
 * writes the bitmap as a PNG to the cache and returns its path; the other throws. stroke draws on
 * the pad with a down and a move event. The tests then click buttons and poll the main looper
 * while the save finishes, so the task's completion can run.
 */
package com.milavan.middleware.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.middleware.common.R;
import com.milavan.umbra.common.bridge.SimpleAsynModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Draw enables save/clear, clear disables them, save hands back the saved file's path. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * The path this task returns is what the activity hands back under JPG_PATH, even though the
     * file is a PNG.
     */
    public static class PngSignatureActivity extends XAbsSignatureActivity {
        @Override
        protected SimpleAsynModel.ISimpleTask<Bitmap, String> getISimpleTaskImpl() {
            return bitmap -> {
                File file = new File(getCacheDir(), "sign.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return file.getAbsolutePath();
            };
        }
    }

    public static class FailingSignatureActivity extends XAbsSignatureActivity {
        @Override
        protected SimpleAsynModel.ISimpleTask<Bitmap, String> getISimpleTaskImpl() {
            // Always throws, so the test exercises the failure path after the busy dialog has been
            // shown.
            return bitmap -> { throw new java.io.IOException("disk full"); };
        }
    }

    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        // A down at (5,5) and a move to (50,40), both at time t, are enough for the pad to count
        // as drawn. No up event is sent.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 40, 0));
    }

    @Test
    public void drawClearAndSaveReturnsPath() throws Exception {
        PngSignatureActivity activity = Robolectric.buildActivity(PngSignatureActivity.class).setup().get();
        View pad = activity.findViewById(R.id.signature_pad);
        View save = activity.findViewById(R.id.save_button);
        assertFalse("an empty pad can't be saved", save.isEnabled());
        stroke(pad);
        assertTrue(save.isEnabled());
        activity.findViewById(R.id.clear_button).performClick();
        assertFalse(save.isEnabled());

        stroke(pad);
        save.performClick();
        // Polls up to 100 rounds of 50 ms, about 5 s. Sleeping lets the save make progress, and
        // idling runs whatever it posts back. The loop stops once the activity is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(XAbsSignatureActivity.JPG_PATH);
        // A non-empty file shows the bitmap was really written at the returned path.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void failedSaveHidesBusyDialog() throws Exception {
        FailingSignatureActivity activity = Robolectric.buildActivity(FailingSignatureActivity.class).setup().get();
        stroke(activity.findViewById(R.id.signature_pad));
        activity.findViewById(R.id.save_button).performClick();
        // With no finish to wait for, it runs a fixed 40 rounds, about 2 s, giving the failure
        // time to be handled.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(""));
        // After a failed save the busy dialog is gone and the screen stays open, so the user can
        // try again.
        assertFalse(activity.isFinishing());
    }
}
