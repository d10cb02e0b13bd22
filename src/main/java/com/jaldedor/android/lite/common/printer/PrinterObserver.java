package com.jaldedor.android.lite.common.printer;

import com.jaldedor.android.base.observer.XObserver;

/**
 * Callbacks for the outcome of a print, keyed by an int barcode.
 */
public interface PrinterObserver extends XObserver {
    /**
     * 打印成功回调
     *
     * @param barcode 条形码
     */
    void onPrintSuccess(int barcode);

    /**
     * 打印失败回调
     *
     * @param barcode 条形码
     * @param status  失败原因
     */
    void onPrintFail(int barcode, int status);
}
