package com.jaldedor.android.lite.common.image.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.jaldedor.android.base.XSize;
import com.jaldedor.android.lite.common.image.callback.ImageLoadCallback;

import io.reactivex.Observable;

import java.io.File;

/**
 * 图片加载器
 */

public interface IImageLoader {
    
    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param imageUrl  网络地址
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull String imageUrl);
    
    /**
     * 加载清晰图
     *
     * @param imageView 目标控件
     * @param file      图片文件
     * @param size      缩略图大小
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull File file,
                   XSize size);
    
    /**
     * 加载图片
     *
     * @param imageView    imageView
     * @param imageUrl     网络地址
     * @param loadCallback 加载回调
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull String imageUrl,
                   ImageLoadCallback loadCallback);
    
    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param resId     资源地址
     */
    void loadImage(@NonNull ImageView imageView,
                   @DrawableRes int resId);
    
    /**
     * 加载图片
     *
     * @param imageView         imageView
     * @param resId             资源地址
     * @param placeholderResId  默认占位图
     * @param errorHolderResId  加载失败展示图
     */
    void loadImage(@NonNull ImageView imageView,
                   @DrawableRes int resId,
                   @DrawableRes int placeholderResId,
                   @DrawableRes int errorHolderResId);
    
    /**
     * 加载图片
     *
     * @param imageView          imageView
     * @param resId              资源地址
     * @param placeholderResId   默认占位图
     * @param errorHolderResId   加载失败展示图
     * @param loadCallback       加载回调
     */
    void loadImage(@NonNull ImageView imageView,
                   @DrawableRes int resId,
                   @DrawableRes int placeholderResId,
                   @DrawableRes int errorHolderResId,
                   ImageLoadCallback loadCallback);
    
    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param resId     资源地址
     */
    void loadImage(@NonNull ImageView imageView,
                   @DrawableRes int resId,
                   ImageLoadCallback loadCallback);
    
    /**
     * 加载图片，默认不做任何处理
     *
     * @param imageView        imageView
     * @param imageUrl         网络地址
     * @param placeholderResId 默认占位图
     * @param loadCallback     加载回调
     */
    default void loadImage(@NonNull ImageView imageView,
                           @NonNull String imageUrl,
                           @DrawableRes int placeholderResId,
                           ImageLoadCallback loadCallback){
    }
    
    /**
     * 加载图片
     *
     * @param imageView        imageView
     * @param imageUrl         图片地址
     * @param placeholderResId 默认占位图
     * @param errorHolderResId 加载失败展示图
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull String imageUrl,
                   @DrawableRes int placeholderResId,
                   @DrawableRes int errorHolderResId);
    
    /**
     * 加载图片
     *
     * @param imageView        imageView
     * @param imageUrl         网络地址
     * @param placeholderResId 默认占位图
     * @param errorHolderResId 加载失败展示图
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull String imageUrl,
                   @DrawableRes int placeholderResId,
                   @DrawableRes int errorHolderResId,
                   ImageLoadCallback loadCallback);
    
    /**
     * 加载图片
     *
     * @param imageView    imageView
     * @param imageUrl     网络地址
     * @param size         图片大小
     * @param loadCallback 加载回调
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull String imageUrl,
                   XSize size,
                   ImageLoadCallback loadCallback);
    
    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param file      文件
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull File file,
                   ImageLoadCallback loadCallback);
    
    /**
     * 加载图片
     *
     * @param imageView        imageView
     * @param file             文件
     * @param placeholderResId 默认占位图
     * @param errorHolderResId 加载失败展示图
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull File file,
                   @DrawableRes int placeholderResId,
                   @DrawableRes int errorHolderResId);
    
    /**
     * 加载图片
     *
     * @param imageView        imageView
     * @param file             文件
     * @param placeholderResId 默认占位图
     * @param errorHolderResId 加载失败展示图
     * @param loadCallback     加载回调
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull File file,
                   @DrawableRes int placeholderResId,
                   @DrawableRes int errorHolderResId,
                   ImageLoadCallback loadCallback);
    
    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param imageUrl  网络地址
     * @param options   配置选项
     */
    void loadImage(@NonNull ImageView imageView,
                   @NonNull String imageUrl,
                   ImageLoaderOptions options);
    
    /**
     * 获取bitmap
     *
     * @param imageUrl 地址
     * @return Bitmap 对象
     */
    Observable<Bitmap> getBitmap(@NonNull String imageUrl);
    
    /**
     * 同步获取bitmap
     *
     * @param url 地址
     * @return Bitmap 对象
     */
    Bitmap getBitmapSync(@NonNull String url);
    
    /**
     * 同步获取bitmap
     *
     * @param uri 地址
     * @return Bitmap 对象
     */
    Bitmap getBitmapSync(@NonNull Uri uri);
    
    /**
     * 清除缓存
     */
    void clearCache();
    
}
