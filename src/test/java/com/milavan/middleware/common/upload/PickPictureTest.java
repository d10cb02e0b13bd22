/*
 * Checks two picture helpers under Robolectric. The first test covers the sample-size calculation
 * and the synchronous save that names the upload file after the bill code. The second covers
 * asynchronous compression, whose bitmap comes back through a listener. That test alternates
 * sleeping with idling the main looper until the listener fills its holder.
 */
package com.milavan.middleware.common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** PickPictureHelper scales big pictures down and saves the upload copy under the bill code. */
@RunWith(RobolectricTestRunner.class)
public class PickPictureTest {

    @Test
    public void compressAndSaveNamesFileAfterBill() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // A 4000x3000 source against a 1000x1000 target must give a sample size of 4, which
        // decodes to 1000x750.
        assertEquals(4, PickPictureHelper.calculateInSampleSize(options, 1000, 1000));

        File saved = PickPictureHelper.compressAndSaveImage(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), "YT001");
        assertEquals(PickPictureHelper.getUploadDir(), saved.getParentFile());
        // The file lands directly in the upload directory, keeps the .png extension and has the
        // bill code appended after it.
        assertTrue(saved.getName().endsWith(".png.YT001"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void compressKeepsAspectRatio() throws Exception {
        // A one-slot array lets the anonymous listener hand the bitmap back, since the anonymous
        // class can only capture effectively final locals.
        final Bitmap[] out = new Bitmap[1];
        PickPictureHelper.compressBitmapAsyn(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), "YT002", "land.png", new Listener() {
            @Override
            public void onSuccess(Bitmap bitmap, String path, String originPath) {
                out[0] = bitmap;
            }
        });
        // Up to 100 rounds of a 20 ms sleep plus a main-looper idle, about 2 s in all, give the
        // background work time to post its result.
        for (int i = 0; i < 100 && out[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(out[0]);
        // 2000x1000 scaled to a width of 1000 keeps the 2:1 ratio, so the height must be 500.
        assertEquals(1000, out[0].getWidth());
        assertEquals(500, out[0].getHeight());
    }

    /**
     * No-op listener, so each test overrides only the callback it needs.
     */
    private static class Listener implements PickPictureHelper.OnCreateBitmapListener {
        @Override
        public void onBeforeCreate() {
        }

        @Override
        public void onSuccess(Bitmap bitmap, String path, String originPath) {
        }

        @Override
        public void onFail(Throwable e) {
        }

        @Override
        public void onAfterCreate() {
        }
    }
}
