// Stand-in for AliUser login SDK: in-memory avatar cache by key.
package com.ali.user.mobile.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageUtil {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    public static Bitmap getBitmapFromMemoryCache(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        CACHE.put(key, bitmap);
    }
}
