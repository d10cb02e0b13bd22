package com.milavan.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files for photos taken or chosen from hybrid pages, kept in the app's external (else internal)
 * cache directory.
 */
public class BitmapUtils {

    private static final String TAKE_PHOTO_FILE = "take_photo.jpg";

    private static File photoDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * The file Uri the camera writes the taken photo to; renew drops the earlier photo first.
     */
    public static Uri getUri(Context context, boolean renew) {
        File file = new File(photoDir(context), TAKE_PHOTO_FILE);
        if (renew && file.exists()) {
            file.delete();
        }
        return Uri.fromFile(file);
    }

    /**
     * Writes the camera's bitmap ("data" extra) to the file uri. Without a bitmap the photo counts
     * as saved when the camera already wrote the file (or the uri is not a file).
     */
    public static boolean saveBitmap(Context context, Uri uri, Intent data, int quality) {
        if (uri == null) {
            return false;
        }
        Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        boolean isFile = "file".equals(uri.getScheme()) && uri.getPath() != null;
        if (bitmap == null) {
            return !isFile || new File(uri.getPath()).exists();
        }
        return isFile && writeJpeg(bitmap, new File(uri.getPath()), quality);
    }

    /**
     * Copies a chosen image into the photo directory (one file per request code) and returns its
     * file Uri as a string, or null when it could not be written.
     */
    public static String saveImage(Context context, Bitmap bitmap, String srcPath, int requestCode) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(photoDir(context), "photo_" + requestCode + ".jpg");
        return writeJpeg(bitmap, file, 100) ? Uri.fromFile(file).toString() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
