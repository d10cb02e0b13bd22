/*
 * Lets a Weex page open the barcode scanner activity in single or batch mode and receive the
 * scanned codes through its callback. Both methods need a live context from the Weex instance, and
 * both answer only when at least one code comes back.
 */
package com.milavan.android.weex.module;

import android.content.Context;

import com.milavan.bgx.protocol.Action;
import com.milavan.middleware.common.base.BarcodeScannerActivity;
import com.milavan.middleware.common.utils.ListUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

public class TMSScanModule extends TMSWeexBaseModule {
    @JSMethod
    public void doScanOnce(final JSCallback callback) {
        // Without a context the scanner cannot start, and the callback is never invoked.
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }
        BarcodeScannerActivity.start(context, BarcodeScannerActivity.ScanMode.SINGLE,
                new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> tips) {
                        if (callback != null && !ListUtils.isEmpty(tips)) {
                            // Single mode hands back only the first code from the list, as a plain
                            // string.
                            invokeCallBack(callback, tips.get(0));
                        }
                    }

                    @Override
                    public void onFail(final String errorCode, final String errorMsg) {

                    }
                });
    }

    @JSMethod
    public void doScanBatch(final JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }
        BarcodeScannerActivity.start(context, BarcodeScannerActivity.ScanMode.BATCH,
                new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> tips) {
                        if (callback != null && !ListUtils.isEmpty(tips)) {
                            // Batch mode hands back the whole list of codes, in the order the
                            // activity reported them.
                            invokeCallBack(callback, tips);
                        }
                    }

                    @Override
                    public void onFail(final String errorCode, final String errorMsg) {

                    }
                });
    }
}
