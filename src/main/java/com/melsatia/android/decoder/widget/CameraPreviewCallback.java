/*
 * Receives each buffered preview frame, decodes it with the current preview size through an
 * IDecoder, and on success reports the result to ScanResultCallBack. The camera runs with one
 * callback buffer, and frames keep arriving only while the buffer is handed back through
 * addCallbackBuffer. A success with neither stop-on-recognition nor continuing scan set keeps the
 * buffer, and decoding pauses until preview is restarted. The decoder starts as DefaultDecoder;
 * initDecoder must run before frames arrive to give it a config and a size.
 */
package com.melsatia.android.decoder.widget;

import android.content.Context;
import android.hardware.Camera;

import com.melsatia.android.decoder.callback.ScanResultCallBack;
import com.melsatia.android.decoder.core.BarScanResult;
import com.melsatia.android.decoder.core.DecoderConfig;
import com.melsatia.android.decoder.core.DefaultDecoder;
import com.melsatia.android.decoder.core.IDecoder;

public class CameraPreviewCallback implements Camera.PreviewCallback{

    private IDecoder mDecoder;
    private ScanResultCallBack mScanResultCallBack;
    private Camera.Size previewSize;
    private IScanListener mScanListener;

    public CameraPreviewCallback(Context context) {
        mDecoder = new DefaultDecoder(context);
    }

    public void setScanListener(IScanListener scanListener) {
        mScanListener = scanListener;
    }

    public void setScanResultCallBack(ScanResultCallBack callBack) {
        mScanResultCallBack = callBack;
    }

    public void initDecoder(Camera.Size size, IDecoder decoder, DecoderConfig config) {
        if (decoder != null) {
            mDecoder = decoder;
        }
        previewSize = size;
        // The config is set before init, so init can already see it.
        mDecoder.setDecoderConfig(config);
        mDecoder.init(previewSize);
    }

    /**
     * A null decoder is ignored, and init gets the last size from initDecoder, which is null if
     * that has not run yet.
     */
    public void setDecoder(IDecoder decoder) {
        if (decoder != null) {
            this.mDecoder = decoder;
            decoder.init(previewSize);
        }
    }

    public void setDecoderConfig(DecoderConfig config) {
        mDecoder.setDecoderConfig(config);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the camera on every frame rather than taken from previewSize, so
        // the decoder always gets the size actually in use.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BarScanResult result = mDecoder.decodeBarcode(data,size);
        if (result != null) {
            onDecodeSuccess(result,data,camera);
        } else {
            activeDecode(camera, data);
        }
    }

    private void onDecodeSuccess(BarScanResult result, byte[] data, Camera camera) {
        // The result callback has no null check, so it must be set before the first successful
        // decode.
        mScanResultCallBack.onBarScanResult(result);
        DecoderConfig decoderConfig = mDecoder.getDecoderConfig();
        // Stopping takes priority over continuing when both flags are set.
        if (decoderConfig.isStopPreviewWhenRecoginized()) {
            mScanListener.stopPreviewWhenRecoginized();
        } else if (decoderConfig.isContinuingScan()){
            activeDecode(camera,data);
        }
    }

    /**
     * 开始下一次解码
     */
    private void activeDecode(Camera camera, byte[] data) {
        // Handing the same array back lets the camera fill it with the next frame.
        camera.addCallbackBuffer(data);
    }

    public void release() {
        mDecoder.release();
    }

    /**
     * 当解码成功的时候，需要改变字段状态
     */
    public interface IScanListener{
        void stopPreviewWhenRecoginized();
    }
}
