/*
 * Opens one camera, preferring the first front-facing one and otherwise the first back-facing one,
 * configures it, then captures a still and saves it as a JPEG file. createCamera must run before
 * takePicture, because it stores the opened camera in mCamera, the one piece of state that
 * setParameter, takePicture and releaseCamera all share. The capture callback stops the preview,
 * decodes the bytes, hands landscape bitmaps to BitmapUtils for a 270-degree rotation, and saves
 * the result under a "bgx" folder on external storage. The saved path, or a failure, is reported
 * through TakePictureListener.
 */
package com.milavan.sdk.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class CameraHelper {

    /**
     * Set by createCamera and cleared by releaseCamera; while it is null, takePicture reports
     * failure at once.
     */
    private Camera mCamera;


    /**
     * 查找前置摄像头
     *
     * @return 前置摄像头id，没有则返回-1
     */
    private int findFrontCamera() {
        int cameraCount = 0;
        int cameraId = -1;
        //获取摄像头个数
        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Returns the lowest index that faces front; with zero cameras or no match, the result
        // stays -1.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                //摄像头方向为前置
                cameraId = camIdx;
                break;
            }
        }
        return cameraId;
    }

    /**
     * 查找后置摄像头
     *
     * @return 后置摄像头id，没有则返回-1
     */
    private int findBackCamera() {
        int cameraCount = 0;
        int cameraId = -1;
        //获取摄像头个数
        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                //摄像头方向为后置
                cameraId = camIdx;
                break;
            }
        }
        return cameraId;
    }

    public Camera createCamera() {
        try {
            // Any exception from opening or configuring is caught below, and null is returned
            // instead of a camera.
            int cameraId = findFrontCamera();
            if (cameraId == -1) {
                //没有前置，则打开后置摄像头
                cameraId = findBackCamera();
            }
            // Attempt to get a Camera instance
            mCamera = Camera.open(cameraId);
            if (mCamera != null) {
                setParameter(cameraId);
                return mCamera;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void takePicture(final TakePictureListener takePictureListener) {
        if (mCamera != null) {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (data == null) {
                        takePictureListener.result(false, null);
                        return;
                    }
                    try {
                        // The preview stays stopped after a capture; FrontCameraActivity's retake
                        // path calls rePreview to restart it.
                        if (mCamera != null) {
                            mCamera.stopPreview();
                        }
                        //生成bitmap
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                        //旋转bitmap数据，proview和image的比例是不一样的,需要旋转角度，保持正常比例
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            // For example, a 1920x1080 decode is wider than tall and goes through
                            // the rotation, while 1080x1920 is kept as is.
                            bitmap = BitmapUtils.rotateImageView(270, bitmap);
                        }

                        //保存
                        String picPath = savePicture(bitmap);
                        if (takePictureListener != null) {
                            if (TextUtils.isEmpty(picPath)) {
                                takePictureListener.result(false, null);
                            } else {
                                takePictureListener.result(true, picPath);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        takePictureListener.result(false, null);
                    }
                }
            });
        } else {
            takePictureListener.result(false, null);
        }

    }

    /**
     * Builds a file name such as "bgx_" plus the current millis plus ".jpg". It returns whatever
     * FileUtils.save returns, and the caller treats an empty path as failure.
     */
    private String savePicture(Bitmap bitmap) {
        //生成本地图片
        String picBaseDir = Environment.getExternalStorageDirectory().toString() + File.separator + "bgx";
        //保存文件之前，先删除本地所有照片
        FileUtils.deleteFile(picBaseDir);
        String name = "bgx_" + System.currentTimeMillis() + ".jpg";
        return FileUtils.save(bitmap, picBaseDir, name);
    }


    /**
     * 释放掉 摄像头
     */
    public void releaseCamera() {
        // Nulling the field makes repeated calls no-ops.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }


    /**
     * 设置camera旋转的角度和尺寸
     */
    private void setParameter(int cameraId) {
        //camera旋转的角度
        int cameraAngle = 90;

        // The display orientation and the JPEG rotation both start at 90; for a front camera, the
        // rotation is overridden to 270 further down.
        mCamera.cancelAutoFocus();
        mCamera.setDisplayOrientation(cameraAngle);

        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(cameraAngle);
        // Sets quality through the raw parameter key rather than a typed setter.
        parameters.set("jpeg-quality", 85);

        //取第一个宽高都不为负的预览尺寸，没有尺寸时为0*0
        int previewWidth = 0;
        int previewHeight = 0;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // With no supported size, 0x0 is passed on, and the fallback chain below takes
        // over if setParameters rejects it.
        if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 0) {
            for (Camera.Size size : supportedPreviewSizes) {
                // Takes the first listed size with non-negative sides; for a list of [640x480,
                // 1280x720], 640x480 is chosen.
                if (size.width >= 0 && size.height >= 0) {
                    previewWidth = size.width;
                    previewHeight = size.height;
                    break;
                }
            }
        }

        //设置预览尺寸
        parameters.setPreviewSize(previewWidth, previewHeight);

        //设置camera预览 和 图片的尺寸大小
        parameters.setPictureSize(previewWidth, previewHeight);

        //前置，需要旋转270度
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //如果是前置，则旋转270度
            parameters.setRotation(270);
        }
        // There are three attempts in order: the chosen size for both; then a 1920x1080 preview
        // with the same picture size; then 1920x1080 for both. A failure on the third attempt is
        // only printed.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e1) {
            e1.printStackTrace();
            //有的手机不支持该参数会抛出异常的，换一个尺寸
            try {
                parameters.setPreviewSize(1920, 1080);
                mCamera.setParameters(parameters);
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    parameters.setPictureSize(1920, 1080);
                    mCamera.setParameters(parameters);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

}
