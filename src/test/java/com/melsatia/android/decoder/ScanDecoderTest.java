/*
 * Drives the scanner the way a camera would and checks three behaviours. The first test builds a
 * QR code with ZXing, packs it into an NV21 preview buffer and feeds it through
 * CameraPreviewCallback; the decoded text and then the stop signal must reach the listeners in
 * that order. The second reopens the camera in ScanView before the old view's main-thread cleanup
 * has run, and checks that the new CameraView stays and keeps previewing. The third pins down when
 * LaplaceFilter reports frames as stable. No state is shared: each test builds its own camera,
 * view or filter.
 */
package com.melsatia.android.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsatia.android.decoder.core.BarType;
import com.melsatia.android.decoder.core.DecoderConfig;
import com.melsatia.android.decoder.laplace.LaplaceFilter;
import com.melsatia.android.decoder.widget.CameraPreviewCallback;
import com.melsatia.android.decoder.widget.CameraThread;
import com.melsatia.android.decoder.widget.CameraView;
import com.melsatia.android.decoder.widget.ScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Preview frame → decoder → result callback, and the frame-stability rule. */
@RunWith(RobolectricTestRunner.class)
public class ScanDecoderTest {

    /**
     * Builds an NV21 frame from the matrix: a w*h luma plane followed by w*h/2 chroma bytes. The
     * chroma bytes are all 128, so the image has no colour. Dark modules get luma 0 and light ones
     * 255. A 200x200 matrix gives 40000 luma bytes in a 60000-byte buffer.
     */
    private static byte[] nv21(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        byte[] data = new byte[w * h * 3 / 2];
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                data[y * w + x] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        return data;
    }

    @Test
    public void qrInPreviewFrameReachesCallbackAndStopsPreview() throws Exception {
        // The preview size is then set to the matrix size, so the frame size the decoder expects
        // matches the buffer that nv21 builds.
        BitMatrix qr = new QRCodeWriter().encode("https://example.com/waybill/42", BarcodeFormat.QR_CODE, 200, 200);
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(qr.getWidth(), qr.getHeight());
        camera.setParameters(params);

        List<String> seen = new ArrayList<>();
        // The result listener records the first code's content and the scan listener records
        // "stop", so one list shows both what was reported and in what order.
        CameraPreviewCallback callback = new CameraPreviewCallback(RuntimeEnvironment.getApplication());
        callback.setScanResultCallBack(result -> seen.add(result.barCodeInfoList.get(0).content));
        callback.setScanListener(() -> seen.add("stop"));
        // The decoder gets the preview size read back from the camera and a config limited to QR
        // codes.
        callback.initDecoder(camera.getParameters().getPreviewSize(), null,
                new DecoderConfig.Builder().setBarType(BarType.QR_CODE).build());

        // A uniform gray frame has the right buffer length but nothing to decode, so no listener
        // may fire.
        byte[] blank = new byte[qr.getWidth() * qr.getHeight() * 3 / 2];
        Arrays.fill(blank, (byte) 200);
        callback.onPreviewFrame(blank, camera);
        assertTrue("a frame without a code reports nothing", seen.isEmpty());

        // One frame holding the code must give the content first and then the stop.
        callback.onPreviewFrame(nv21(qr), camera);
        assertEquals(Arrays.asList("https://example.com/waybill/42", "stop"), seen);
    }

    /** Returns whether the view's camera thread ran everything posted so far. */
    private static boolean drain(CameraView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ((CameraThread) ReflectionHelpers.getField(view, "mCameraThread")).runOnChildThread(done::countDown);
        // Waits at most 2 seconds, so a stopped or blocked camera thread gives false instead of
        // hanging the test.
        return done.await(2, TimeUnit.SECONDS);
    }

    @Test
    public void reopenBeforeOldReleaseRunsKeepsTheNewCamera() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanView scanView = ScanView.initScanView(new FrameLayout(activity));
        scanView.openCamera();
        CameraView old = ReflectionHelpers.getField(scanView, "mCameraView");
        // Draining the camera thread and then idling the main looper lets the open finish on both
        // threads, after which the view must be ScanView's first child.
        assertTrue(drain(old));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(old, scanView.getChildAt(0));

        // The old view's cleanup is posted to the paused main looper before the camera reopens.
        scanView.releaseCamera();
        // Only the camera thread is drained here; the main looper stays paused, so the old view's
        // cleanup is still queued when openCamera builds the new view.
        assertTrue(drain(old));
        scanView.openCamera();
        CameraView fresh = ReflectionHelpers.getField(scanView, "mCameraView");
        assertTrue(drain(fresh));
        // This idle runs the old view's queued cleanup after the new view exists, and afterwards
        // exactly one child must remain: the new view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scanView.getChildCount());
        assertSame(fresh, scanView.getChildAt(0));
        scanView.activeScanner();
        // A drain that completes after activeScanner shows that the old cleanup did not stop the
        // new view's thread, and the shadow camera must report previewing.
        assertTrue("the new camera thread still runs", drain(fresh));
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(fresh, "mCamera")).isPreviewing());
    }

    @Test
    public void stableOnlyAfterTwoSmallChangesInARow() throws Exception {
        byte[] sharp = nv21(new QRCodeWriter().encode("x", BarcodeFormat.QR_CODE, 60, 60));
        // A gray frame with a single black pixel at index 1830, which is row 30, column 30 of the
        // 60-wide luma plane, so it differs sharply from the QR frame.
        byte[] flat = new byte[sharp.length];
        Arrays.fill(flat, (byte) 90);
        flat[61 * 30] = 0;
        LaplaceFilter filter = new LaplaceFilter();
        // The same sharp frame gives false, false, then true: a frame counts as stable only after
        // two successive small changes.
        assertFalse("first frames only fill the queue", filter.checkStable(sharp, 60, 60));
        assertFalse(filter.checkStable(sharp, 60, 60));
        assertTrue(filter.checkStable(sharp, 60, 60));

        LaplaceFilter moving = new LaplaceFilter();
        moving.checkStable(sharp, 60, 60);
        moving.checkStable(sharp, 60, 60);
        // After two sharp frames, a flat third frame is a large change in sharpness, so it is
        // reported as not stable.
        assertFalse("a jump in sharpness is not stable", moving.checkStable(flat, 60, 60));
    }
}
