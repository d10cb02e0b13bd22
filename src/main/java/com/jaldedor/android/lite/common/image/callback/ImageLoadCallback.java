package com.jaldedor.android.lite.common.image.callback;

/**
 * 图片加载回调
 */
public interface ImageLoadCallback {
    
    /**
     * 加载成功
     */
    void onSuccess();
    
    /**
     * 当前加载进度
     *
     * @param progress 当前进度
     * @param total 总数
     */
    void onProgress(long progress, long total);
    
    /**
     * 加载错误
     *
     * @param t 异常信息
     */
    void onError(Throwable t);
    
}
