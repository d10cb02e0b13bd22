package com.melsatia.android.decoder.core;

import android.hardware.Camera;

/**
 * Reads codes from NV21 preview frames.
 */
public interface IDecoder {

    void setDecoderConfig(DecoderConfig config);

    DecoderConfig getDecoderConfig();

    /**
     * Called with the preview size before frames arrive.
     */
    void init(Camera.Size previewSize);

    /**
     * The codes in the frame, or null when it holds none.
     */
    BarScanResult decodeBarcode(byte[] data, Camera.Size size);

    void release();
}
