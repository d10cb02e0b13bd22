/*
 * Lets a screen pick a gallery image or take a camera photo, then turns the image into a JPEG of
 * at most 200 KB for upload. Camera shots go into an album folder under external storage, and
 * processed files go into its upload subfolder. Each upload file is named after its source plus a
 * dot and a waybill code or a fixed suffix. createBitmapAsyn and compressBitmapAsyn decode, scale
 * and save on an io thread and report through BitmapSubscriber to an OnCreateBitmapListener on the
 * main thread. deleteUploadImageFile reverses the naming to remove both an upload file and its
 * original.
 */
package com.milavan.middleware.common.upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.wireless.sdk.uikit.CNToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 处理拍照和上传操作的类，包含一些工具方法
 */
public class PickPictureHelper {
    /**
     * 图片目录
     */
    public static final String ALBUM_DIR = "/zpb/image/";
    /**
     * 拍照获取的图片，前缀 ZPB_
     */
    private static final String TAKE_PICTURE_FILE_PREFIX = "ZPB_";
    /**
     * Used after the dot in upload names when no waybill code is given, e.g. ZPB_x.jpg.zpb.
     */
    public static final String TAKE_PICTURE_FILE_POSTFIX = "zpb";
    private static final String PICTURE_FILE_SUFFIXES = ".jpg";

    /**
     * 上传图片最大的限制
     */

    private static final long MAX_UPLOAD_IMAGE_SIZE = 200 * 1024;

    /**
     * 在上传之前，对原图进行压缩的最大规格
     */
    private static final int LIMITED_WIDTH = 1000;
    /**
     * Both limits feed calculateInSampleSize when decoding and compressBitmap, which scales the
     * longer side to exactly this value.
     */
    private static final int LIMITED_HEIGHT = 1000;

    /**
     * Callbacks arrive on the main thread: onBeforeCreate at subscription, onSuccess once both the
     * bitmap and the saved file exist, onFail on an error or on invalid arguments (then with
     * null), and onAfterCreate on completion.
     */
    public interface OnCreateBitmapListener {
        public void onBeforeCreate();

        public void onSuccess(Bitmap bitmap, String path, String originPath);

        public void onFail(Throwable e);

        public void onAfterCreate();
    }

    /**
     * 图片是否来自图库
     */
    public static boolean isPictureValid(String picPath) {
        // A blank path is invalid; otherwise a path is valid only when it lies outside the album
        // folder, so a camera shot at <album>/ZPB_x.jpg gives false and a gallery path gives true.
        if (StringUtils.isBlank(picPath)) {
            return false;
        }

        File albumDir = getAlbumDir();
        if (albumDir == null) {
            // 当无法获取图片存储目录时，为避免其它导致的逻辑问题，默认图片有效
            return true;
        }
        String albumDirAbsulatePath = albumDir.getAbsolutePath();
        // 拍照录单的图片，在统一的图片目录
        // 从图库获取的图片，不在统一的图片目录
        return !picPath.startsWith(albumDirAbsulatePath);
    }

    public static void pickPicture(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }

        // Checks that some activity can handle the pick intent before starting it, so a device
        // without a gallery gets a toast instead.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        PackageManager pm = XCommonManager.getContext().getPackageManager();
        List<ResolveInfo> info = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info.size() > 0) {
            //如果存在多个工具，弹窗进行选择
            Intent chooser = Intent.createChooser(intent, activity.getString(R.string.picture_title_select_picture));
            activity.startActivityForResult(chooser, requestCode);
        } else {
            CNToast.showObvious(activity, R.drawable.icon_send_infomation, R.string.picture_open_pick_picture_fail);
        }

    }

    /**
     * Same flow as the Activity version, but the result goes to the fragment's onActivityResult; a
     * fragment with no activity is ignored.
     */
    public static void pickPicture(Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        PackageManager pm = XCommonManager.getContext().getPackageManager();
        List<ResolveInfo> info = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info.size() > 0) {
            //如果存在多个工具，弹窗进行选择
            Intent chooser = Intent.createChooser(intent, fragment.getString(R.string.picture_title_select_picture));
            fragment.startActivityForResult(chooser, requestCode);
        } else {
            CNToast.showObvious(fragment.getContext(), R.drawable.icon_send_infomation, R.string.picture_open_pick_picture_fail);
        }
    }

    public static String takePicture(Activity activity, int requestCode) {
        if (activity == null) {
            return null;
        }

        //弹出系统视图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try {
            // The camera is told to write into a new album file, and the returned path is where
            // the photo lands, so the caller must keep it until the result arrives.
            file = createImageFile();
            if (file == null) {
                return null;
            }
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (IOException e) {
            e.printStackTrace();

        }

        PackageManager pm = XCommonManager.getContext().getPackageManager();
        List<ResolveInfo> info = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no camera app to handle the intent, a toast is shown and null returned.
        if (info.size() > 0) {
            activity.startActivityForResult(intent, requestCode);
            return file.getAbsolutePath();
        } else {
            CNToast.showObvious(activity, R.drawable.icon_send_infomation, R.string.picture_open_take_picture_fail);
            return null;
        }
    }

    public static String takePicture(Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getActivity() == null) {
            return null;
        }

        //弹出系统视图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try {
            file = createImageFile();
            if (file == null) {
                return null;
            }
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (IOException e) {
            e.printStackTrace();

        }

        PackageManager pm = XCommonManager.getContext().getPackageManager();
        List<ResolveInfo> info = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info.size() > 0) {
            fragment.startActivityForResult(intent, requestCode);
            return file.getAbsolutePath();
        } else {
            CNToast.showObvious(fragment.getContext(), R.drawable.icon_send_infomation, R.string.picture_open_take_picture_fail);
            return null;
        }
    }

    public static void createBitmapAsyn(Context context, String wayBillCode, final String path, OnCreateBitmapListener listener) {
        LogUtil.d("takepicture: createBitmapAsyn 1");
        // Invalid arguments go to onFail(null) when a listener exists; with no listener the call
        // does nothing.
        if (context == null || StringUtils.isBlank(path) || listener == null) {
            if (listener != null) {

                LogUtil.d("takepicture: createBitmapAsyn 2");
                listener.onFail(null);
            }

            LogUtil.d("takepicture: createBitmapAsyn 3");
            return;
        }
        final Context finalContext = context;
        final OnCreateBitmapListener finalListener = listener;
        final String finalWayBillCode = wayBillCode;
        // The bitmap is emitted first and the saved file second; BitmapSubscriber calls onSuccess
        // only once it holds both.
        Observable.create(new Observable.OnSubscribe<Object>() {


            @Override
            public void call(Subscriber<? super Object> subscriber) {

                Bitmap bitmap = null;
                try {
                    // Decodes at reduced size; null means the file could not be decoded.
                    bitmap = createBitmap(finalContext, path);
                    if (bitmap == null) {

                        LogUtil.d("takepicture: createBitmapAsyn 4");
                        // The image could not be decoded, so the listener's onFail receives an
                        // IOException.
                        subscriber.onError(new IOException("Unable to decode image: " + path));
                    } else {

                        LogUtil.d("takepicture: createBitmapAsyn 5");
                        subscriber.onNext(bitmap);

                        // The upload name is the source file name plus a dot and the waybill code,
                        // or the fixed suffix if the code is blank: ZPB_x.jpg with W1 becomes
                        // ZPB_x.jpg.W1, which getOriginalName strips back to ZPB_x.jpg.
                        StringBuilder uploadFileNameBuilder = new StringBuilder(new File(path).getName());
                        uploadFileNameBuilder.append(".");
                        if (StringUtils.isBlank(finalWayBillCode)) {
                            LogUtil.d("takepicture: createBitmapAsyn 6");
                            uploadFileNameBuilder.append(TAKE_PICTURE_FILE_POSTFIX);
                        } else {
                            LogUtil.d("takepicture: createBitmapAsyn 7");
                            uploadFileNameBuilder.append(finalWayBillCode);
                        }

                        File uploadFile = PickPictureHelper.compressAndSaveImage(bitmap, getUploadDir().getAbsolutePath(), uploadFileNameBuilder.toString());
                        if (uploadFile != null) {
                            LogUtil.d("takepicture: createBitmapAsyn 8");
                            subscriber.onNext(uploadFile);
                        } else {
                            LogUtil.d("takepicture: createBitmapAsyn 9");
                            subscriber.onError(new IOException("Unable to save image: " + path));
                        }

                        LogUtil.d("takepicture: createBitmapAsyn 10");
                        subscriber.onCompleted();
                    }

                } catch (IOException e) {
                    // Decoding errors reach the listener through onFail.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The subscribeOn(Schedulers.io()) before this step sets where the work runs.
                    // The subscribeOn(mainThread) after it sets where subscription, and so
                    // onBeforeCreate, happens. observeOn then moves every callback to the main
                    // thread.
                    @Override
                    public void call() {
                        finalListener.onBeforeCreate();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BitmapSubscriber(listener, path));
    }

    public static void compressBitmapAsyn(final Bitmap bitmap, final String wayBillCode, final String fileName, final OnCreateBitmapListener listener) {
        if (bitmap == null || listener == null) {
            if (listener != null) {
                listener.onFail(null);
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Scales an already decoded bitmap so its longer side is 1000 px, then saves it as
                // fileName plus a dot and the code or suffix; no origin path is passed, so
                // onSuccess receives null for it.
                Bitmap bitmapNew = compressBitmap(bitmap);
                if (bitmapNew == null) {
                    subscriber.onError(new IOException("Unable to compress image: " + fileName));
                } else {
                    subscriber.onNext(bitmapNew);
                    StringBuilder uploadFileNameBuilder = new StringBuilder(fileName);
                    uploadFileNameBuilder.append(".");
                    if (StringUtils.isBlank(wayBillCode)) {
                        uploadFileNameBuilder.append(TAKE_PICTURE_FILE_POSTFIX);
                    } else {
                        uploadFileNameBuilder.append(wayBillCode);
                    }
                    File uploadFile = PickPictureHelper.compressAndSaveImage(bitmapNew, getUploadDir().getAbsolutePath(), uploadFileNameBuilder.toString());

                    if (uploadFile != null) {
                        subscriber.onNext(uploadFile);
                    } else {
                        subscriber.onError(new IOException("Unable to save image: " + fileName));
                    }
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onBeforeCreate();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BitmapSubscriber(listener));
    }


    /**
     * Collects the Bitmap and File emitted by the async methods in either order and calls
     * onSuccess as soon as it holds both; errors and completion go straight to the listener.
     */
    private static class BitmapSubscriber extends Subscriber<Object> {

        private OnCreateBitmapListener listener;
        private Bitmap bitmap;
        private File file;
        private String originFilePath;

        public BitmapSubscriber(OnCreateBitmapListener listener) {
            this.listener = listener;
        }

        public BitmapSubscriber(OnCreateBitmapListener listener, String originFilePath) {
            this.listener = listener;
            this.originFilePath = originFilePath;
        }

        @Override
        public void onCompleted() {

            listener.onAfterCreate();
        }

        @Override
        public void onError(Throwable e) {

            listener.onFail(e);
        }

        @Override
        public void onNext(Object o) {
            if (o instanceof Bitmap) {
                bitmap = (Bitmap) o;
            } else if (o instanceof File) {
                file = (File) o;
            }

            // Because the bitmap is sent first, this fires once, when the file arrives.
            if (isSuccess()) {
                listener.onSuccess(bitmap, file.getAbsolutePath(), originFilePath);
            }
        }

        private boolean isSuccess() {
            return bitmap != null && file != null;
        }
    }

    public static File compressAndSaveImage(Bitmap bitmap, String wayBillCode) {
        // Name pattern is <millis>.png.<code or zpb>, e.g. 1234.png.W1; the bytes are those
        // written by the three-argument overload.
        StringBuilder uploadFileNameBuilder = new StringBuilder(System.currentTimeMillis() + ".png");
        uploadFileNameBuilder.append(".");
        if (StringUtils.isBlank(wayBillCode)) {
            uploadFileNameBuilder.append(TAKE_PICTURE_FILE_POSTFIX);
        } else {
            uploadFileNameBuilder.append(wayBillCode);
        }

        File uploadDir = getUploadDir();
        if (uploadDir == null) {
            return null;
        }
        return compressAndSaveImage(bitmap, uploadDir.getAbsolutePath(), uploadFileNameBuilder.toString());
    }

    public static File saveImage(Bitmap bitmap, String name) {
        // Produces <millis>_<name>.png in the upload folder with no waybill part; null when the
        // folder can't be created.
        StringBuilder uploadFileNameBuilder = new StringBuilder(System.currentTimeMillis() + "_" + name + ".png");

        File uploadDir = getUploadDir();
        if (uploadDir == null) {
            return null;
        }
        return compressAndSaveImage(bitmap, uploadDir.getAbsolutePath(), uploadFileNameBuilder.toString());
    }

    private static Bitmap createBitmap(Context context, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        /**
         * 最关键在此，把options.inJustDecodeBounds = true; 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
        /**
         *options.outHeight为原始图片的高
         */
        if (options.outHeight == -1 || options.outWidth == -1) {
            // When the decoder can't read the bounds it leaves -1, so the size comes from EXIF
            // tags with 1 as the default for each side. A failed EXIF read keeps -1, which
            // calculateInSampleSize treats as small, so the image is decoded unsampled.
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                options.outHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                options.outWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        // Example: a 4000x3000 photo gives ratios 4 and 3, so a sample size of 4 and a decode of
        // about 1000x750.
        options.inSampleSize = calculateInSampleSize(options, LIMITED_WIDTH, LIMITED_HEIGHT);
        options.inJustDecodeBounds = false;
        // Second pass decodes the pixels; a null result makes createBitmapAsyn report an
        // IOException.
        bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }


    /**
     * 图片的缩放方法
     *
     * @param options   ：this is the options in BitmapFactory.
     * @param reqWidth  ：expect Width of the compressed picture.
     * @param reqHeight ：expect Height of the compressed picture.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Rounding lets a side up to 1499 px keep ratio 1, so 1400x900 is not sampled, while
        // 1500x1200 gives max(2, 1) = 2.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最大的比率作为inSampleSize的值
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * File URIs and URIs with no scheme use their path; content URIs are resolved through the DATA
     * column. Any other scheme, an empty cursor or a missing column gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    private static Bitmap compressBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidth = 1;
        float scaleHeight = 1;

        // Scales by the longer side, using height for squares, so it can also enlarge: 4000x3000
        // becomes 1000x750 and 500x400 becomes 1000x800.
        if (w > h) {
            scaleWidth = LIMITED_WIDTH / (float) w;
            scaleHeight = scaleWidth;
        } else {
            scaleHeight = LIMITED_HEIGHT / (float) h;
            scaleWidth = scaleHeight;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return resizeBitmap;
    }

    /**
     * 将生成后的bitmap压缩并存储起来
     *
     * @param bitmap     需要存储的bitmap
     * @param uploadPath 存储的路径
     * @param name       存储的名字
     */
    public static File compressAndSaveImage(Bitmap bitmap, String uploadPath, String name) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int quality = 100;
        // A missing or recycled bitmap gives null before any file work.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // Encodes at full quality first; the loop below lowers quality by 10 per pass until the
        // bytes are at most 204800.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // 逐步降低质量，直到不超过上传大小限制
        while (baos.toByteArray().length > MAX_UPLOAD_IMAGE_SIZE) {
            // Cleared before each retry so only the latest encoding is measured and written.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        StringBuilder filePath = new StringBuilder(uploadPath);
        // A separator is added only if absent, so /a/upload and /a/upload/ give the same folder.
        if (!uploadPath.endsWith(File.separator)) {
            filePath.append(File.separator);
        }
        File fileFolder = new File(filePath.toString());

        // A plain file holding the folder's name is deleted so mkdirs can create the directory;
        // null means the folder still doesn't exist.
        if (fileFolder.exists() && !fileFolder.isDirectory()) {
            fileFolder.delete();
        }

        if ((!fileFolder.mkdirs() && !fileFolder.isDirectory())) {
            return null;
        }


        filePath.append(name);
        File saveFile = new File(filePath.toString());
        // An existing file with the same name is replaced.
        if (saveFile.exists()) {
            saveFile.delete();
        }

        FileOutputStream fos = null;

        try {
            saveFile.createNewFile();
            fos = new FileOutputStream(saveFile);
            // 写入字节数据
            fos.write(baos.toByteArray());
        } catch (IOException e) {
            // On a write error the stream is closed and null returned; the finally block also runs
            // its close.
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return saveFile;


    }


    private static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = TAKE_PICTURE_FILE_PREFIX + timeStamp + PICTURE_FILE_SUFFIXES;

        File storageDir = getAlbumDir();
        File image = new File(storageDir, imageFileName);
        return image;
    }


    /**
     * Picked and taken pictures live in shared storage; a path anywhere else, such as the app's
     * own data, is not one of them.
     */
    public static boolean isSharedStorageFile(String path) {
        try {
            // Canonical paths resolve symlinks and '..' before the prefix check, so
            // <root>/../data/x is not counted as shared. The trailing separator keeps a sibling
            // folder whose name merely starts with the root's name from matching.
            String root = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }

    public static File getAlbumDir() {
        // The path is external storage plus /zpb/image/. A non-directory there is deleted, then
        // the folder is created; null means creation failed, and isPictureValid, createImageFile,
        // getUploadDir and deleteUploadImageFile all handle that case.
        File storagePath = new File(Environment.getExternalStorageDirectory().getPath() + ALBUM_DIR);
        LogUtil.d("storagePath:" + storagePath.getAbsolutePath());
        if (!storagePath.isDirectory()) {
            storagePath.delete();
        }
        if (!storagePath.exists()) {
            if (!storagePath.mkdirs()) {
                return null;
            }
        }

        return storagePath;
    }

    public static File getUploadDir() {
        File album = getAlbumDir();

        if (album == null) {
            return null;
        }

        // Same steps as getAlbumDir for the upload subfolder; null if either folder is
        // unavailable.
        File filePath = new File(album.getAbsolutePath() + "/upload/");
        if (!filePath.isDirectory()) {
            filePath.delete();
        }
        if (!filePath.exists()) {
            if (!filePath.mkdirs()) {
                return null;
            }
        }
        return filePath;
    }

    /**
     * 删除上传的图片文件
     * 同时根据原图的文件名删除图片目录中的原图
     *
     * @param uploadImagePath 上传图片的路径
     */
    public static void deleteUploadImageFile(String uploadImagePath) {
        File uploadFile = new File(uploadImagePath);
        if (uploadFile.exists()) {
            uploadFile.delete();
        }
        String pictureName = uploadFile.getName();
        // Upload names end in .<code>, so stripping the last extension gives the album name, e.g.
        // ZPB_x.jpg.W1 to ZPB_x.jpg; only the first matching file is deleted.
        String originImagePath = getOriginalName(pictureName);
        File albumDir = getAlbumDir();
        if (albumDir != null) {
            File[] files = albumDir.listFiles();
            for (File file : files) {
                String name = file.getName();
                if (name.equals(originImagePath)) {
                    file.delete();
                    return;
                }
            }
        }
    }

    /**
     * 获取原图的名字
     *
     * @param originName 上传的名字
     */
    public static String getOriginalName(String originName) {

        if (StringUtils.isBlank(originName)) {
            return originName;
        }
        // Cuts at the last dot, so a.jpg.W1 gives a.jpg; a blank name or one without a dot comes
        // back unchanged.
        int positon = originName.lastIndexOf(".");
        if (-1 == positon) {
            return originName;
        }
        return originName.substring(0, positon);

    }
}
