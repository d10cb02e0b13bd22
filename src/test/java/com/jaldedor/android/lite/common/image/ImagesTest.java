package com.jaldedor.android.lite.common.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;

/** ImageLoaderCompat loads a bitmap through Picasso from a file URL. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @Test
    public void getBitmapSyncDecodesFileUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the pixels written.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The synchronous load runs on a worker thread and is awaited with get(), keeping it off
        // the test thread, which Robolectric treats as the main thread.
        Bitmap bitmap = Executors.newSingleThreadExecutor()
                .submit(() -> ImageLoaderCompat.getBitmapSync("file://" + file.getAbsolutePath())).get();
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
    }
}
