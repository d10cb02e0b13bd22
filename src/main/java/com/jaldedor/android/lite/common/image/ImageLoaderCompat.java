/*
 * Static entry point that forwards every call to one shared PicassoImageLoader, created once
 * during class initialization from the context ContextUtil returns plus app-wide default options.
 * Those defaults give every load a black placeholder, a failure icon on error, caching on, and
 * Picasso logging and indicators off. Per-call placeholder and error ids replace the defaults only
 * when nonzero, so the overloads without ids keep them.
 */
package com.jaldedor.android.lite.common.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.lite.common.R;
import com.jaldedor.android.lite.common.image.callback.ImageLoadCallback;
import com.jaldedor.android.lite.common.image.internal.IImageLoader;
import com.jaldedor.android.lite.common.image.internal.ImageLoaderOptions;

import io.reactivex.Observable;

import java.io.File;

/***
 *  Note： 作为图片加载使用的入口，支持加载完整的网络图路径，支持加载本地图片链接
 *  比如"file://xxxxxxx" 或者 "/sdcard/DCIM/5.jpg"等
 */
public class ImageLoaderCompat {

    /**
     * Shared by all callers and fixed once the class is initialized, so the defaults cannot be
     * changed afterwards.
     */
    static final  IImageLoader IMPL;

    static{
        ImageLoaderOptions options =   new ImageLoaderOptions.Builder()
                .isCache(true)
                .isLogEnable(false)
                .setIndicatorsEnabled(false)
                .setPlaceholderResId(R.color.black)
                .setErrorResId(R.drawable.icon_image_load_fail)
                .build() ;
        IMPL = new PicassoImageLoader(ContextUtil.getContext(), options);

    }

    /**
     * Loads must come from the main thread; for a non-null view and source the loader throws
     * IllegalStateException otherwise.
     */
    public static void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId){
      IMPL.loadImage(imageView, drawableId);
    }

    public static void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, ImageLoadCallback callback){
      IMPL.loadImage(imageView, drawableId, callback);
    }

    /**
     * Passing 0 for either id keeps the matching default image.
     */
    public static void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, @DrawableRes int placeholderId, @DrawableRes int errorId){
      IMPL.loadImage(imageView, drawableId, placeholderId, errorId);
    }

    public static void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageLoadCallback callback){
      IMPL.loadImage(imageView, drawableId, placeholderId, errorId, callback);
    }

    /**
     * The file is resized to targetSize only if both sides are positive.
     */
    public static void loadImage(@NonNull ImageView imageView, @NonNull File file, XSize targetSize){
      IMPL.loadImage(imageView, file, targetSize);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull File file, ImageLoadCallback callback){
      IMPL.loadImage(imageView, file, callback);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull File file, @DrawableRes int placeholderId, @DrawableRes int errorId){
      IMPL.loadImage(imageView, file, placeholderId, errorId);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull File file, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageLoadCallback callback){
      IMPL.loadImage(imageView, file, placeholderId, errorId, callback);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull String url){
      IMPL.loadImage(imageView, url);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull String url, ImageLoadCallback callback){
      IMPL.loadImage(imageView, url, callback);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull String url, XSize targetSize, ImageLoadCallback callback){
      IMPL.loadImage(imageView, url, targetSize, callback);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholderId, @DrawableRes int errorId){
      IMPL.loadImage(imageView, url, placeholderId, errorId);
    }

    public static void loadImage(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageLoadCallback callback){
      IMPL.loadImage(imageView, url, placeholderId, errorId, callback);
    }

    /**
     * Options are layered on the defaults: nonzero ids replace them, and isFade or isCache false
     * in either one turns that feature off.
     */
    public static void loadImage(@NonNull ImageView imageView, @NonNull String url, ImageLoaderOptions options){
      IMPL.loadImage(imageView, url, options);
    }

    /**
     * Each subscription downloads again, skipping caches, and emits one bitmap and completes, or
     * errors.
     */
    public static Observable<Bitmap> getBitmap(@NonNull String url){
       return IMPL.getBitmap(url);
    }

    /**
     * Blocks the calling thread until the image is decoded, and returns null on an I/O failure.
     */
    public static Bitmap getBitmapSync(@NonNull String uri){
       return IMPL.getBitmapSync(uri);
    }

    public static Bitmap getBitmapSync(@NonNull Uri uri){
        return IMPL.getBitmapSync(uri);
    }

    /**
     * Drops only the pending getBitmap targets the loader holds; Picasso's memory cache is not
     * invalidated.
     */
    public static void clearCache(){
       IMPL.clearCache();
    }

}
