/*
 * Drives BarcodeScannerActivity in BATCH mode in three ways. The first checks that the camera
 * preview is attached when the TextureView's surface arrives after the controller is already
 * active. The second types codes, including a repeat, into the PDA input box. The third feeds
 * generated Code 128 frames to the camera preview callback. The controller and its texture view
 * are reached through the private fields mScanController and mTextureView, so renaming those
 * fields breaks these tests.
 */
package com.milavan.middleware.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.milavan.middleware.common.R;
import com.milavan.wireless.sdk.scan.alipayscan.ScanController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Batch scanning through the PDA input box; a repeated code only warns. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {

    /** Records the preview texture, which ShadowCamera does not keep. */
    @Implements(Camera.class)
    public static class TextureCamera extends ShadowCamera {
        /**
         * Null until setPreviewTexture is called; afterwards it holds the last surface passed in.
         */
        SurfaceTexture texture;

        /**
         * While this shadow is configured, it replaces Camera.setPreviewTexture and only records
         * its argument.
         */
        @Implementation
        protected void setPreviewTexture(SurfaceTexture surfaceTexture) {
            texture = surfaceTexture;
        }
    }

    @Test
    @Config(shadows = TextureCamera.class)
    public void previewAttachesWhenTheSurfaceArrivesAfterActive() {
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class,
                BarcodeScannerActivity.getIntent(RuntimeEnvironment.getApplication(), BarcodeScannerActivity.ScanMode.BATCH))
                .setup().get();
        ScanController controller = ReflectionHelpers.getField(activity, "mScanController");
        TextureView view = ReflectionHelpers.getField(controller, "mTextureView");
        // A listener that is still set shows the controller is waiting for the surface and has not
        // attached a preview yet.
        assertNotNull("the controller waits for the surface", view.getSurfaceTextureListener());
        SurfaceTexture surface = new SurfaceTexture(0);
        // Calls the listener directly to simulate the surface becoming available at 300×80 after
        // activation.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 300, 80);
        // assertSame below proves the exact surface handed to the listener reached the scan
        // service's camera.
        TextureCamera camera = Shadow.extract(controller.getBqcScanService().getCamera());
        assertSame(surface, camera.texture);
    }

    @Test
    public void duplicateWarnsAndCompleteReturnsEachCodeOnce() {
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class,
                BarcodeScannerActivity.getIntent(RuntimeEnvironment.getApplication(), BarcodeScannerActivity.ScanMode.BATCH))
                .setup().get();
        EditText input = activity.findViewById(R.id.inputEditText);
        // " YT001 " is treated as a repeat of "YT001", so input is trimmed before the duplicate
        // check. The warning shows the trimmed code.
        for (String code : new String[]{"YT001", " YT001 ", "YT002"}) {
            input.setText(code);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            if (code.equals(" YT001 ")) {
                TextView message = activity.findViewById(R.id.messageTextView);
                assertEquals("重复扫码\nYT001", message.getText().toString());
            }
        }
        // Completing returns RESULT_OK with each distinct code once, in scan order.
        activity.findViewById(R.id.complete_textView).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("YT001", "YT002"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("key_qcode_result"));
    }

    @Test
    public void cameraDeliversEachCodeInARow() {
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class,
                BarcodeScannerActivity.getIntent(RuntimeEnvironment.getApplication(), BarcodeScannerActivity.ScanMode.BATCH))
                .setup().get();
        ScanController controller = ReflectionHelpers.getField(activity, "mScanController");
        Camera camera = controller.getBqcScanService().getCamera();
        Camera.Parameters params = camera.getParameters();
        // The preview size matches the 300×80 frames built below, so the decoder reads them with
        // the right width.
        params.setPreviewSize(300, 80);
        camera.setParameters(params);
        for (String code : new String[]{"YT001", "YT002"}) {
            BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 300, 80);
            // An NV21 frame holds a 300×80 luminance plane of 24000 bytes followed by chroma of
            // half that size, 36000 bytes in all. Only the luminance plane is filled; the chroma
            // stays zero.
            byte[] nv21 = new byte[300 * 80 * 3 / 2];
            for (int i = 0; i < 300 * 80; i++) {
                // i % 300 gives the column and i / 300 the row. A bar module becomes luma 0 and a
                // space becomes 255.
                nv21[i] = (byte) (m.get(i % 300, i / 300) ? 0 : 255);
            }
            shadowOf(camera).invokePreviewCallback(nv21);
            // Idling after each frame lets its decoded result be handled before the next frame
            // arrives.
            ShadowLooper.idleMainLooper();
        }
        // A count of 2 shows both different codes were accepted one right after the other.
        assertEquals("2\n已扫描", ((TextView) activity.findViewById(R.id.messageTextView)).getText().toString());
    }
}
