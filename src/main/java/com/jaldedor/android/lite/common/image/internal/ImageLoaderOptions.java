/*
 * Mutable option holder for image loading, filled through a chained Builder. The Builder writes
 * into one options instance it owns and build returns that same instance, so setter calls made
 * after build still change the returned options.
 */
package com.jaldedor.android.lite.common.image.internal;

import com.jaldedor.android.base.XSize;

/**
 * Options of one image load, or the loader's defaults. Fade and cache are on unless turned off.
 */
public class ImageLoaderOptions {

    public boolean isLogEnable;
    public boolean indicatorsEnabled;
    public int mPlaceholderResId;
    public int mErrorResId;
    public XSize mTargetSize;
    /**
     * Fade and cache default to true; the other flags default to false, the resource ids to 0 and
     * the target size to null.
     */
    public boolean isFade = true;
    public boolean isCache = true;

    public static class Builder {

        /**
         * Created with the builder; a second build call returns this same object, not a copy.
         */
        private final ImageLoaderOptions options = new ImageLoaderOptions();

        public Builder isCache(boolean cache) {
            options.isCache = cache;
            return this;
        }

        public Builder isFade(boolean fade) {
            options.isFade = fade;
            return this;
        }

        public Builder isLogEnable(boolean logEnable) {
            options.isLogEnable = logEnable;
            return this;
        }

        public Builder setIndicatorsEnabled(boolean enabled) {
            options.indicatorsEnabled = enabled;
            return this;
        }

        public Builder setPlaceholderResId(int resId) {
            options.mPlaceholderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            options.mErrorResId = resId;
            return this;
        }

        public Builder setTargetSize(XSize size) {
            options.mTargetSize = size;
            return this;
        }

        public ImageLoaderOptions build() {
            return options;
        }
    }
}
