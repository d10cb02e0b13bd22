package com.jaldedor.android.lite.common.router;

@SuppressWarnings("SameParameterValue")
public interface IRefreshCallback {

    /**
     * 延迟刷新
     *
     * @param delayTime 延迟的时间
     */
    default void refreshWithDelay(long delayTime) {

    }

    /**
     * Delayed web refresh without a URL. Like the other methods here, the default does nothing, so
     * implementers override only what they support.
     */
    default void refreshWebWithDelay(long delayTime) {

    }

    /**
     * 重定向到web页面，并延迟加载
     *
     * @param url web的url
     * @param delayTime 延迟的时间
     */
    default void refreshWebWithDelay(String url, long delayTime) {

    }
}
