/*
 * Small file helpers: a check that a path names an existing regular file, and a gallery save that
 * first inserts a MediaStore row for a new JPEG and then streams the compressed bitmap into the
 * content URI that row returns. The insert must come first, since the output stream can only be
 * opened on the URI it yields.
 */
package com.jaldedor.android.base.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.OutputStream;

public class FileUtil {

    public static boolean isFileExist(String path) {
        // A null or empty path gives false without touching the file system; a directory path also
        // gives false, because isFile is false for it.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Writes the bitmap as a JPEG into the shared pictures collection. Returns false when there is
     * nothing to save or the write fails.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // Quality 90 is on JPEG's 0..100 scale; a null stream or a failed compress yields
                // false, and try-with-resources closes the stream either way.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
