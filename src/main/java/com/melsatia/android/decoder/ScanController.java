package com.melsatia.android.decoder;

import android.widget.FrameLayout;

import com.melsatia.android.decoder.callback.ScanResultCallBack;
import com.melsatia.android.decoder.core.DecoderConfig;
import com.melsatia.android.decoder.widget.ScanView;

/**
 * What a scan page drives: puts a ScanView into its container and opens or releases the camera
 * with the page's result callback and decoder config.
 */
public class ScanController {

    private final ScanView mScanView;

    public ScanController(FrameLayout container) {
        mScanView = ScanView.initScanView(container);
    }

    public void setScanResultCallback(ScanResultCallBack callBack) {
        mScanView.setScanResultCallBack(callBack);
    }

    public void setDecoderConfig(DecoderConfig config) {
        mScanView.setDecoderConfig(config);
    }

    public void openCamera() {
        mScanView.openCamera();
    }

    public void releaseCamera() {
        mScanView.releaseCamera();
    }

    public ScanView getScanView() {
        return mScanView;
    }
}
