/*
 * Checks that a QR code picked from the album is decoded and returned. It runs in NATIVE graphics
 * mode, so setPixel and PNG compression produce a real image file. The test draws a QR code into a
 * 240×240 bitmap, saves it to the activity's cache, clicks the album button and answers the pick
 * intent with the file's URI. It then polls until the activity finishes and checks the returned
 * code.
 */
package com.milavan.middleware.common.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.middleware.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** A QR picked from the album comes back as RESULT_OK + key_qcode_result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZbarScanTest {

    @Test
    public void albumQrClosesWithCode() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("YT1234567890", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Set modules become opaque black and the rest opaque white, so the decoder sees
                // full contrast.
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // The activity is built first because the image is saved in its cache directory.
        ZbarCameraActivity activity = Robolectric.buildActivity(ZbarCameraActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.camera_code_image_id).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        // The album button must start an ACTION_GET_CONTENT pick.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picked file back to the activity as if the picker had returned it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // Polls up to 50 rounds of 50 ms, about 2.5 s, so decoding can finish.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("YT1234567890", shadow.getResultIntent().getStringExtra("key_qcode_result"));
    }
}
