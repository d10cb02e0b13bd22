package com.milavan.middleware.common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** JOBS.md I4: PickPictureHelper scales big pictures down and saves the upload copy under the bill code. */
@RunWith(RobolectricTestRunner.class)
public class PickPictureTest {

    @Test
    public void compressAndSaveNamesFileAfterBill() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        assertEquals(4, PickPictureHelper.calculateInSampleSize(options, 1000, 1000));

        File saved = PickPictureHelper.compressAndSaveImage(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), "YT001");
        assertEquals(PickPictureHelper.getUploadDir(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png.YT001"));
        assertTrue(saved.length() > 0);
    }
}
