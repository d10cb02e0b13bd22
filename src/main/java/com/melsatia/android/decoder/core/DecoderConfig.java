/*
 * Immutable settings made only through Builder, which starts from defaults: one code per frame,
 * all code kinds, stop the preview once a code is read, and keep scanning.
 */
package com.melsatia.android.decoder.core;

/**
 * How the decoder works: which codes, one or many per frame, and what happens after a code is
 * read (stop the preview, or go on decoding the next frames).
 */
public class DecoderConfig {

    /**
     * When true, DefaultDecoder looks for several codes in one frame instead of the first one.
     */
    private final boolean multiDecode;
    private final BarType barType;
    private final boolean stopPreviewWhenRecoginized;
    private final boolean continuingScan;

    private DecoderConfig(Builder builder) {
        multiDecode = builder.multiDecode;
        barType = builder.barType;
        stopPreviewWhenRecoginized = builder.stopPreviewWhenRecoginized;
        continuingScan = builder.continuingScan;
    }

    public boolean isMultiDecode() {
        return multiDecode;
    }

    public BarType getBarType() {
        return barType;
    }

    public boolean isStopPreviewWhenRecoginized() {
        return stopPreviewWhenRecoginized;
    }

    public boolean isContinuingScan() {
        return continuingScan;
    }

    public static class Builder {
        private boolean multiDecode = false;
        private BarType barType = BarType.ALL;
        private boolean stopPreviewWhenRecoginized = true;
        private boolean continuingScan = true;

        public Builder setMultiDecode(boolean multiDecode) {
            this.multiDecode = multiDecode;
            return this;
        }

        /**
         * Null is accepted here; DefaultDecoder then treats it like ALL, since null equals neither
         * BAR_CODE nor QR_CODE.
         */
        public Builder setBarType(BarType barType) {
            this.barType = barType;
            return this;
        }

        public Builder setStopPreviewWhenRecoginized(boolean stop) {
            this.stopPreviewWhenRecoginized = stop;
            return this;
        }

        public Builder setContinuingScan(boolean continuingScan) {
            this.continuingScan = continuingScan;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can make
         * several configs.
         */
        public DecoderConfig build() {
            return new DecoderConfig(this);
        }
    }
}
