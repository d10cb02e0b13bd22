/*
 * A FrameLayout facade over CameraView. initScanView adds the view to a container and records its
 * size on the first pre-draw, in static fields shared by every ScanView. Each openCamera builds a
 * new CameraView, wires its callbacks, and adds it to the layout only after the camera has opened;
 * adding it creates the surface whose change starts preview. Decoder, config and result callback
 * are kept so they reach the next CameraView, and the setters also forward to the current one.
 * Release removes that CameraView and ends its thread on the UI thread.
 */
package com.melsatia.android.decoder.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.melsatia.android.decoder.callback.ScanResultCallBack;
import com.melsatia.android.decoder.callback.TakePictureCallBack;
import com.melsatia.android.decoder.core.DecoderConfig;
import com.melsatia.android.decoder.core.IDecoder;

/**
 * @funtion :Scan-view
 */

public class ScanView extends FrameLayout {

    private static final String TAG = "ScanView";
    /**
     * These are static, so the most recently measured ScanView sets the size for all of them; they
     * stay 0 until the first pre-draw.
     */
    private static int surfaceWidth;
    private static int surfaceHeight;

    private IDecoder mDecoder;
    private ScanResultCallBack mResultCallBack;
    private CameraView mCameraView;
    private DecoderConfig mConfig;


    private ScanView(@NonNull Context context) {
        super(context);
    }

    /**
     * 初始化ScanView
     *
     * @param container 放置bar码的容器
     * @return bar码的view
     */
    public static ScanView initScanView(ViewGroup container) {
        // 初始化
        final ScanView scanView = new ScanView(container.getContext());
        container.addView(scanView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //初始化一次当前ScanView的大小
        scanView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener at once records only the first pre-draw, and returning
                // true lets drawing continue.
                scanView.getViewTreeObserver().removeOnPreDrawListener(this);
                surfaceWidth = scanView.getWidth();
                surfaceHeight = scanView.getHeight();
                return true;
            }
        });
        return scanView;
    }

    /**
     * 打开相机的时候调用该函数
     */
    public void openCamera() {
        // 初始化相机资源
        final CameraView cameraView = new CameraView(getContext());
        mCameraView = cameraView;
        // The callback is copied only here, so a setScanResultCallBack made after openCamera
        // reaches only the next CameraView.
        cameraView.setScanResultCallBack(mResultCallBack);
        cameraView.setCameraStateCallback(new CameraView.ICameraState() {
            @Override
            public void onCameraOpen(Camera camera) {
                // 设置camera的参数
                cameraView.setCameraParameter(camera, surfaceWidth, surfaceHeight);
                // 初始化解码
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                // A null mDecoder keeps the DefaultDecoder already inside the preview callback.
                cameraView.setScannerConfig(previewSize, mDecoder, mConfig);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views must be added on the UI thread; once the view is attached, its
                        // surface is created and the resulting surfaceChanged starts preview.
                        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        // surface view and overlay view
                        addView(cameraView, params);
                    }
                });
            }

            @Override
            public void onCameraRelease() {
                // Runs after the release task has finished. Acts on the view created by this call,
                // as a later openCamera may already have replaced mCameraView. Removing the view
                // also drops its surface.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraView.destoryCameraThread();
                        removeView(cameraView);
                    }
                });
            }
        });
        // 回调设置好之后再在子线程打开相机
        cameraView.openCamera();
    }


    /**
     * 设置识别码的模式
     */
    public void setDecoder(IDecoder decoder) {
        mDecoder = decoder;
        if (mCameraView != null) {
            mCameraView.setDecoder(mDecoder);
        }
    }

    /**
     * 设置解码配置
     */
    public void setDecoderConfig(DecoderConfig config) {
        mConfig = config;
        if (mCameraView != null) {
            mCameraView.setDecoderConfig(config);
        }
    }


    public void setScanResultCallBack(ScanResultCallBack callBack) {
        // This only stores the callback, which takes effect at the next openCamera.
        mResultCallBack = callBack;
    }

    /**
     * 释放相机
     */
    public void releaseCamera() {
        if (mCameraView != null) {
            mCameraView.releaseCamera();
        }
    }

    /**
     * 唤醒扫码器
     */
    public void activeScanner() {
        if (mCameraView != null) {
            // Restarts preview on the current CameraView, for example after it stopped on a
            // recognized code.
            mCameraView.startPreview();
        }
    }


    /**
     * 拍照
     */
    public void takePicture(TakePictureCallBack callBack) {
        if (mCameraView != null) {
            mCameraView.takePicture(callBack);
        }

    }

    /**
     * 闪光灯设置
     */
    public void lightingFlash(boolean lighting) {
        if (mCameraView != null) {
            mCameraView.lightingFlash(lighting);
        }
    }

    /**
     * 回到主线程,属于辅助函数
     */
    private void runOnUiThread(Runnable task) {
        // Each call posts to a new Handler on the main looper, so tasks run in post order after
        // the current UI work.
        new Handler(Looper.getMainLooper()).post(task);
    }


}
