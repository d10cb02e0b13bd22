/*
 * A SurfaceView that owns the Camera and runs open, parameter setup, preview start and stop,
 * release and flash as tasks on its CameraThread, so they run in call order off the UI thread. The
 * owner calls openCamera and, in ICameraState.onCameraOpen, sets parameters and the decoder. Each
 * surfaceChanged then restarts preview with one reused NV21 buffer and CameraPreviewCallback.
 * Release stops preview and focus, releases the decoder and camera, and reports onCameraRelease,
 * after which destoryCameraThread ends the thread.
 */
package com.melsatia.android.decoder.widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsatia.android.decoder.callback.ScanResultCallBack;
import com.melsatia.android.decoder.callback.TakePictureCallBack;
import com.melsatia.android.decoder.compatible.AutoFocusManager;
import com.melsatia.android.decoder.core.DecoderConfig;
import com.melsatia.android.decoder.core.IDecoder;
import com.melsatia.android.decoder.helper.CameraHelper;

/**
 *  @funtion : 相机基础的View
 *  <p> 注意点：
 *  <p> 1. CameraThread 用来操作相机进行一系列动作（相机的生命周期里面的play和pause）。保证这个线程中的action执行顺序，简化操作
 */

public class CameraView extends SurfaceView implements SurfaceHolder.Callback{

    private Camera mCamera;
    private ICameraState mCameraState;
    private CameraPreviewCallback mPreviewCallback;
    private byte[] buffer;
    private AutoFocusManager mAutoFocusManager;
    private CameraThread mCameraThread;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        getHolder().setKeepScreenOn(true);
        mCameraThread = new CameraThread();
        initPreviewCallback();
    }
    // 初始化相机的回调
    private void initPreviewCallback() {
        mPreviewCallback = new CameraPreviewCallback(getContext().getApplicationContext());
        mPreviewCallback.setScanListener(new CameraPreviewCallback.IScanListener() {
            @Override
            public void stopPreviewWhenRecoginized() {
                // This runs from the preview callback, and the stop is queued behind any task
                // already posted.
                stopPreview();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("ScanView", "surfaceChanged: " );
        // Every size change, including the first one after the view is added, restarts preview;
        // nothing else in this class starts preview on its own.
        innerOnSurfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // -------------------------对外接口--------------------------------------------
    /**
     * view需要camera状态的时候设置接口
     */
    public void setCameraStateCallback(ICameraState callback) {
        mCameraState = callback;
    }

    /**
     * 子线程打开相机
     */
    public void openCamera(){
        mCameraThread.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the camera thread, so onCameraOpen is also called there.
                mCamera = CameraHelper.openCamera();
                // 打开相机了
                if (mCamera!=null && mCameraState!=null){
                    mCameraState.onCameraOpen(mCamera);
                }
            }
        });
    }

    /**
     * 设置相机的参数
     */
    public void setCameraParameter(final Camera camera, final int surfaceWidth, final int surfaceHeight){
        if (camera!=null){
            // The task is queued, so a caller already on the camera thread still sees the old
            // parameters until its own task returns.
            mCameraThread.runOnChildThread(new Runnable() {
                @Override
                public void run() {
                    CameraHelper.setCameraParams(camera,getContext(),surfaceWidth,surfaceHeight);
                }
            });
        }
    }

    /**
     * 播放相机
     */
    public void startPreview(){
        mCameraThread.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                realStartPreview();
            }
        });

    }

    private void realStartPreview(){
        // Any exception, including mCamera still being null, ends the start with no preview; it is
        // only logged.
        try{
            // realStopPreview removed this callback, and it is added again so that later surface
            // changes restart preview.
            getHolder().addCallback(this);
            // 开启相机的显示
            mCamera.cancelAutoFocus();
            mCamera.setPreviewDisplay(getHolder());
            // 设置data 拷贝到内存
            if (buffer == null) {
                Camera.Size size = mCamera.getParameters().getPreviewSize(); //获取预览大小
                int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
                // The buffer is allocated once and keeps the first preview size; NV21 at 12 bits
                // per pixel gives 1920*1080*12/8 = 3110400 bytes for 1920x1080.
                int bufferSize = size.width * size.height * bitsPerPixel / 8;
                buffer = new byte[bufferSize];
            }
            // 添加缓存
            mCamera.addCallbackBuffer(buffer);
            // 这个设置callback需要在addCallbackBuffer之后
            mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);
            // 实际播放相机
            mCamera.startPreview();
            // 不支持连续聚焦的情况下，开启循环聚焦
            autoFocusCheck();
        } catch (Exception e){
            Log.e("ScanView", "startPreview error", e);
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview(){
        mCameraThread.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                realStopPreview();
            }
        });
    }

    private void realStopPreview() {
        try{
            // While stopped, the callback is detached so that a surface change does not start
            // preview again.
            getHolder().removeCallback(this);
            // Exceptions, including a null mCamera, are swallowed, and a failure skips every later
            // step, including stopping the focus loop.
            mCamera.cancelAutoFocus();
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            if (mAutoFocusManager != null) {
                mAutoFocusManager.stopAutoFocus();
            }
        }catch (Exception e){
        }
    }

    /**
     * 释放相机资源
     * 1. 释放相机
     * 2. 释放回调
     */
    public void releaseCamera(){
        // 释放相机的资源
        mCameraThread.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // Preview is stopped before the decoder and camera are released, so no frame
                // reaches a released decoder through this path.
                realStopPreview();
                if (mAutoFocusManager != null) {
                    mAutoFocusManager.stop();
                }
                if (mPreviewCallback!=null){
                    mPreviewCallback.release();
                }
                if (mCamera != null) {
                    mCamera.release();
                }
                if (mCameraState!=null){
                    mCameraState.onCameraRelease();
                }
            }
        });
    }

    /**
     * 销毁相机线程
     */
    public void destoryCameraThread(){
        if (mCameraThread !=null){
            // Quitting the looper discards tasks still queued, so this is called only after the
            // release task has run.
            mCameraThread.destroy();
        }
    }

    private void innerOnSurfaceChanged(){
        mCameraThread.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // 当surfaceChanged的时候重新开始
                realStopPreview();
                // Stopping first lets the new surface be attached by setPreviewDisplay in the
                // start.
                realStartPreview();
            }
        });
    }

    /**
     * 拍照
     */
    public void takePicture(final TakePictureCallBack callBack){
        // Unlike the other camera calls, this runs on the caller's thread; once the picture is
        // taken, preview is stopped and the bytes are passed on.
        if (mCamera != null) {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    stopPreview();
                    callBack.onPictureTake(data);
                }
            });
        }
    }

    /**
     * 判断当前是否自动聚焦，若否，开启自动聚焦线程;
     */
    private void autoFocusCheck() {
        // The focus loop runs only when continuous focus is missing or blacklisted; the manager is
        // created once and stays bound to the camera it was given.
        if (!CameraHelper.isSupportContinueFocus(mCamera)){
            if (mAutoFocusManager == null) {
                mAutoFocusManager = new AutoFocusManager(mCamera);
            }
            mAutoFocusManager.startAutoFocus();
        }
    }

    /**
     * 设置解码器
     */
    public void setDecoder(IDecoder decoder){
        if (mPreviewCallback!=null){
            mPreviewCallback.setDecoder(decoder);
        }
    }
    /**
     * 设置解码器配置
     */
    public void setDecoderConfig(DecoderConfig config){
        if (mPreviewCallback!=null){
            mPreviewCallback.setDecoderConfig(config);
        }
    }

    /**
     * 设置解码回调
     */
    public void setScanResultCallBack(ScanResultCallBack callBack){
        if (mPreviewCallback!=null){
            mPreviewCallback.setScanResultCallBack(callBack);
        }
    }

    public void setScannerConfig(Camera.Size previewSize, IDecoder decoder, DecoderConfig config) {
        if (mPreviewCallback!=null){
            mPreviewCallback.initDecoder(previewSize,decoder,config);
        }
    }
    /**
     * 闪光灯
     */

    public void lightingFlash(final boolean lighting) {
        mCameraThread.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCamera != null) {
                        Camera.Parameters cameraParameters = mCamera.getParameters();
                        // Torch keeps the flash on continuously; false turns it off.
                        cameraParameters.setFlashMode(lighting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(cameraParameters);
                    }
                } catch (Exception e) {
                    Log.e("", "lighting Error" + e.toString());
                }
            }
        });

    }

    //-------------------------------内部接口-----------------------------------------
    /**
     * 相机的各个状态回调
     */
    public interface ICameraState{
        void onCameraOpen(Camera camera);
        void onCameraRelease();
    }

}
