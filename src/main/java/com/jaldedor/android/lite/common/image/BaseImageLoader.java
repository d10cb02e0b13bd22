/*
 * IImageLoader base whose fallbacks give callers nothing: no load happens, sync getters yield null
 * and getBitmap emits no item. It also holds two package-private static helpers for main-thread
 * checks. PicassoImageLoader extends it and calls checkMain at the start of every view load,
 * before it creates any request or listener.
 */
package com.jaldedor.android.lite.common.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.jaldedor.android.base.XSize;
import com.jaldedor.android.lite.common.image.callback.ImageLoadCallback;
import com.jaldedor.android.lite.common.image.internal.IImageLoader;
import com.jaldedor.android.lite.common.image.internal.ImageLoaderOptions;

import io.reactivex.Observable;

import java.io.File;

/**
 * No-op IImageLoader. Load methods do nothing, sync getters return null, and getBitmap completes empty.
 * Subclasses override what they support.
 */
public class BaseImageLoader implements IImageLoader{
    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, ImageLoadCallback callback) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, int placeholderId, int errorId) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, int placeholderId, int errorId, ImageLoadCallback callback) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, XSize targetSize) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, ImageLoadCallback callback) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, int placeholderId, int errorId) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, int placeholderId, int errorId, ImageLoadCallback callback) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, ImageLoadCallback callback) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, int placeholderId, int errorId) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, int placeholderId, int errorId, ImageLoadCallback callback) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, XSize targetSize, ImageLoadCallback callback) {

    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, ImageLoaderOptions options) {

    }


    /**
     * Callers must handle null; a subclass that does not override this returns no bitmap.
     */
    @Override
    public Bitmap getBitmapSync(@NonNull String uri) {
        return null;
    }

    public Bitmap getBitmapSync(@NonNull String uri, XSize size) {
        return null;
    }

    @Override
    public Bitmap getBitmapSync(@NonNull Uri uri) {
        return null;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public Observable<Bitmap> getBitmap(@NonNull String url) {
        // Completes without emitting, so subscribers get onComplete and never onNext; an operator
        // such as firstOrError turns that into a NoSuchElementException.
        return Observable.empty();
    }

    /**
     * Throws IllegalStateException on any thread but the main one, so view work fails at once
     * instead of later.
     */
    static void checkMain() {
        if (!isMain()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    static boolean isMain() {
        // Compares threads, not loopers: true only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
