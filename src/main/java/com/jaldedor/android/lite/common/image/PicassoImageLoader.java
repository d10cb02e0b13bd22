/*
 * Picasso-backed image loader: every loadImage overload builds per-call ImageLoaderOptions and
 * funnels into load. load picks a Picasso request by source type, layers the per-call options over
 * the defaults given at construction, and registers a progress listener keyed by the source's
 * string form. Downloads run through an OkHttp client carrying a ProgressInterceptor, and
 * PicassoImageCallback relays progress and the final result to the caller, unregistering that
 * listener once the load succeeds or fails. getBitmap wraps a one-shot Picasso Target in an
 * Observable and holds it in mTargetMap until it fires, while the getBitmapSync methods block and
 * skip both the memory cache and the HTTP cache.
 */
package com.jaldedor.android.lite.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.lite.common.image.callback.ImageLoadCallback;
import com.jaldedor.android.lite.common.image.internal.ImageLoaderOptions;
import com.jaldedor.android.lite.common.image.progress.ProgressInterceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

final class PicassoImageLoader extends BaseImageLoader {

    private static final String REGEX_URL = "[a-zA-z]+://[^\\s]*";

    /**
     * Applied to every load before any per-call options.
     */
    private ImageLoaderOptions mDefaultOptions = null;
    private Picasso            mPicasso        = null;
    /**
     * Targets from getBitmap, keyed by url and a sequence number. Picasso references Targets only
     * weakly, so this map keeps them alive until they fire.
     */
    private final Map<String, Target> mTargetMap;
    /**
     * Suffix for getBitmap keys, so two subscriptions to the same url get separate entries, such
     * as "u#0" and "u#1".
     */
    private int mTargetSeq = 0;
    /** Progress tag of the latest load into each view. */
    private final Map<ImageView, String> mViewTags = new WeakHashMap<>();

    /**
     * Uses options built with no setters as the defaults.
     */
    public PicassoImageLoader(@NonNull Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context Context
     * @param options ImageLoaderOptions
     */
    public PicassoImageLoader(@NonNull Context context, ImageLoaderOptions options) {
        mDefaultOptions = options;

        // Null options fall back to a default-built instance, so later reads of mDefaultOptions
        // never see null.
        if (mDefaultOptions == null) {
            // initialize default options
            mDefaultOptions = new ImageLoaderOptions.Builder().build();
        }
        mTargetMap = new HashMap<>();
        //OkHttp进行属性的配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every network fetch Picasso makes goes through this client, so ProgressInterceptor sits
        // in the path of each download.
        builder.addInterceptor(new ProgressInterceptor());
        OkHttpClient client = builder.build();
        // The Picasso instance built below decodes with RGB_565, two bytes per pixel and no alpha
        // channel, so transparent areas are not kept.
        OkHttp3Downloader downloader = new OkHttp3Downloader(client);


        // Initialize Picasso instance
        mPicasso = new Picasso.Builder(context)
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .downloader(downloader)
                .build();

        // Logging and debug indicators are fixed here from the defaults; per-call options cannot
        // change them.
        mPicasso.setLoggingEnabled(mDefaultOptions.isLogEnable);
        mPicasso.setIndicatorsEnabled(mDefaultOptions.indicatorsEnabled);
    }

    /**
     * load method
     *
     * @param imageView ImageView
     * @param source    int / File / String(path)
     * @param options   ImageLoaderOptions
     * @param callback  ImageLoadCallback
     */
    private void load(ImageView imageView, Object source, ImageLoaderOptions options, ImageLoadCallback callback) {
        // A null view or source is ignored silently, and no callback is invoked.
        if (null == imageView || null == source) {
            return;
        }

        // Throws before any request or listener is created, so a wrong-thread call leaves no
        // registered listener behind.
        BaseImageLoader.checkMain();

        RequestCreator creator = null;
        if (source instanceof Integer) {
            // resource id
            creator = mPicasso.load((Integer) source);
        } else if (source instanceof File) {
            // file object
            creator = mPicasso.load((File) source);
        } else if (source instanceof String) {
            // path
            // check if source is URL
            final String path = (String) source;
            // URLs go to Picasso as strings; anything else becomes a File, so "/sdcard/DCIM/5.jpg"
            // is loaded as new File("/sdcard/DCIM/5.jpg").
            if (Pattern.matches(REGEX_URL, path)) {
                creator = mPicasso.load(path);
            } else {
                creator = mPicasso.load(new File(path));
            }
        } else {
            // Any other source type loads a null path.
            creator = mPicasso.load((String) null);
        }

        // placeholder
        if (mDefaultOptions.mPlaceholderResId != 0) {
            creator.placeholder(mDefaultOptions.mPlaceholderResId);
        }

        // error
        if (mDefaultOptions.mErrorResId != 0) {
            creator.error(mDefaultOptions.mErrorResId);
        }

        // special placeholder
        if (null != options && options.mPlaceholderResId != 0) {
            // Per-call ids are set after the defaults, so a nonzero one replaces the default
            // image; 0, which the overloads pass when no id is given, keeps it.
            creator.placeholder(options.mPlaceholderResId);
        }

        // special error
        if (null != options && options.mErrorResId != 0) {
            creator.error(options.mErrorResId);
        }

        // target size
        if (null != options && null != options.mTargetSize) {
            final XSize size = options.mTargetSize;
            // A resize is requested only when both sides are positive; a size such as 300x0 is
            // ignored.
            if (size.getWidth() > 0 && size.getHeight() > 0) {
                creator.resize(size.getWidth(), size.getHeight());
            }
        }

        // fade
        if (null != options && !options.isFade) {
            // Fading is off if either the per-call or the default options disable it; per-call
            // isFade true cannot turn it back on when the defaults turned it off.
            creator.noFade();
        } else if (!mDefaultOptions.isFade) {
            creator.noFade();
        }

        // cache
        if (null != options && !options.isCache) {
            // Same rule for caching: isCache false on either side stops reads from and writes to
            // both the memory cache and the HTTP cache.
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            creator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        } else if (!mDefaultOptions.isCache) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            creator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        }

        // Set Picasso callback
        final String tag = source.toString();
        // If the view was tied to an earlier load, that load's progress listener is removed, since
        // into() on the same view replaces the earlier request.
        String previousTag = mViewTags.put(imageView, tag);
        if (previousTag != null) {
            ProgressInterceptor.removeListener(previousTag);
        }
        PicassoImageCallback picassoCallback = new PicassoImageCallback(tag, callback);
        // Set progress listener
        ProgressInterceptor.addListener(tag, picassoCallback);
        creator.into(imageView, picassoCallback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId) {
        loadImage(imageView, drawableId, null);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, ImageLoadCallback callback) {
        // 0 for both ids keeps the default placeholder and error images.
        loadImage(imageView, drawableId, 0, 0, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, @DrawableRes int placeholderId, @DrawableRes int errorId) {
        loadImage(imageView, drawableId, placeholderId, errorId, null);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @DrawableRes int drawableId, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageLoadCallback callback) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setPlaceholderResId(placeholderId)
                .setErrorResId(errorId)
                .build();
        load(imageView, drawableId, options, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, XSize targetSize) {
        // Only the target size is set; load resizes only if both sides are positive.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setTargetSize(targetSize)
                .build();
        load(imageView, file, options, null);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, ImageLoadCallback callback) {
        loadImage(imageView, file, 0, 0, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, @DrawableRes int placeholderId, @DrawableRes int errorId) {
        loadImage(imageView, file, placeholderId, errorId, null);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull File file, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageLoadCallback callback) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setPlaceholderResId(placeholderId)
                .setErrorResId(errorId)
                .build();
        load(imageView, file, options, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url) {
        // The cast selects the callback overload; a bare null would be ambiguous with the one
        // taking ImageLoaderOptions.
        loadImage(imageView, url, (ImageLoadCallback) null);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, ImageLoadCallback callback) {
        loadImage(imageView, url, 0, 0, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, XSize targetSize, ImageLoadCallback callback) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setTargetSize(targetSize)
                .build();
        load(imageView, url, options, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholderId, @DrawableRes int errorId) {
        loadImage(imageView, url, placeholderId, errorId, null);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholderId, ImageLoadCallback callback) {
        // Sets only the placeholder, so the error image stays the default.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setPlaceholderResId(placeholderId)
                .build();
        load(imageView, url, options, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageLoadCallback callback) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setPlaceholderResId(placeholderId)
                .setErrorResId(errorId)
                .build();
        load(imageView, url, options, callback);
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String url, ImageLoaderOptions options) {
        // The caller's options are layered on the defaults as in load, and no callback is
        // attached.
        load(imageView, url, options, null);
    }

    @Override
    public Observable<Bitmap> getBitmap(@NonNull final String url) {
        // subscribeOn(mainThread) runs the subscribe body, and with it Picasso's into(target), on
        // the main thread whichever thread subscribes, as Picasso requires for into.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                // Each subscribe builds a new key and request, so subscribing the same Observable
                // twice downloads twice.
                final String key = url + "#" + (mTargetSeq++);
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The map's reference is released before emitting, since the Target has no
                        // further use once it fires.
                        mTargetMap.remove(key);
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        mTargetMap.remove(key);
                        // Failure also drops the entry and ends the stream without a value.
                        emitter.onError(e);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };

                // Keeps the target strongly reachable until it fires. Each subscription has its
                // own entry, removed when it fires or by clearCache.
                mTargetMap.put(key, target);
                // High priority, with no memory or HTTP cache reads or writes, so each
                // subscription fetches fresh data.
                mPicasso.load(url).priority(Picasso.Priority.HIGH)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .into(target);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocks the calling thread until Picasso decodes the image, and returns null when the fetch
     * throws IOException. A non-null size goes to resize as given.
     */
    @Override
    public Bitmap getBitmapSync(@NonNull String uri, XSize size) {
        Bitmap bitmap = null;
        try {
            RequestCreator creator = mPicasso.load(uri).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
            if(size != null){
                creator.resize(size.getWidth(), size.getHeight());
            }
            bitmap = creator.get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap ;
    }


    @Override
    public Bitmap getBitmapSync(@NonNull String uri) {
       // Same request with no resize.
       return getBitmapSync(uri, null) ;
    }

    @Override
    public Bitmap getBitmapSync(@NonNull Uri uri) {
        Bitmap bitmap = null;
        try {
            // Same cache-free, high-priority blocking fetch as the string variant, with no resize.
            bitmap = mPicasso.load(uri).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap ;
    }

    @Override
    public void clearCache() {
        // Drops only this loader's references to pending getBitmap targets; the memory cache is
        // untouched, and the overloads below invalidate one entry each.
        mTargetMap.clear();
    }

    public void clearCache(Uri uri) {
        // Removes this uri's images from Picasso's memory cache, so the next load decodes it
        // again.
        mPicasso.invalidate(uri);
    }

    public void clearCache(File file) {
        mPicasso.invalidate(file);
    }

    public void clearCache(String path) {
        mPicasso.invalidate(path);
    }

    /**
     * Given to into() as Picasso's Callback and to ProgressInterceptor as an ImageLoadCallback. It
     * forwards each event to the caller's callback when there is one, and on success or error
     * unregisters the progress listener stored under the tag held in mUrl.
     */
    private static class PicassoImageCallback implements Callback, ImageLoadCallback {
        private String mUrl = null;
        private ImageLoadCallback mListener = null;

        /**
         * constructor
         *
         * @param url      String
         * @param listener ImageLoadCallback
         */
        PicassoImageCallback(String url, ImageLoadCallback listener) {
            mUrl = url;
            mListener = listener;
        }

        @Override
        public void onProgress(long progress, long total) {
            // Without a caller callback, progress is simply dropped.
            if (null != mListener) {
                mListener.onProgress(progress, total);
            }
        }

        @Override
        public void onSuccess() {
            // Unregisters first, so no further progress reaches a load that has ended.
            ProgressInterceptor.removeListener(mUrl);
            if (null != mListener) {
                mListener.onSuccess();
            }
        }

        @Override
        public void onError(Exception e) {
            ProgressInterceptor.removeListener(mUrl);
            if (null != mListener) {
                mListener.onError(e);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // The Throwable variant from ImageLoadCallback, handled the same way as Picasso's
            // Exception variant.
            ProgressInterceptor.removeListener(mUrl);
            if (null != mListener) {
                mListener.onError(throwable);
            }
        }
    }

}
