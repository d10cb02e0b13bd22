/*
 * Ties the camera to the surface's lifetime: surfaceCreated opens a camera through CameraHelper
 * and shows it on this holder, and surfaceDestroyed releases it. Capture goes through the helper,
 * while mCamera is kept only to start the preview.
 */
package com.milavan.sdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Live camera picture (front camera first) shown while the surface exists. takePicture saves a
 * photo and stops the picture; rePreview starts it again.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final CameraHelper mCameraHelper = new CameraHelper();
    private Camera mCamera;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When no camera opens, mCamera is null and startPreview leaves the surface blank.
        mCamera = mCameraHelper.createCamera();
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroy();
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Failures are only printed; the view then stays without a picture.
            e.printStackTrace();
        }
    }

    public void takePicture(TakePictureListener listener) {
        mCameraHelper.takePicture(listener);
    }

    public void rePreview() {
        if (mCamera != null) {
            // Does nothing after destroy, since mCamera is null then.
            mCamera.startPreview();
        }
    }

    public void destroy() {
        mCameraHelper.releaseCamera();
        // Cleared so rePreview cannot restart a released camera.
        mCamera = null;
    }
}
