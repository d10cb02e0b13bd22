package com.melsatia.android.decoder.callback;

import com.melsatia.android.decoder.core.BarScanResult;

/**
 * Gets each code the decoder reads from a preview frame (called on the camera thread).
 */
public interface ScanResultCallBack {
    void onBarScanResult(BarScanResult result);
}
