/*
 * Opens the back camera and fills its Camera.Parameters before preview. setCameraParams reads the
 * parameters once and passes them through the preview size, picture size, frame rate and focus
 * mode choices. It then sets display orientation 90 and writes everything back with a single
 * setParameters call. FocusBlackList and FpsBlackList switch the focus and frame rate choices for
 * listed devices. Failures come back as null, false or a log entry and are never thrown to the
 * caller.
 */
package com.melsatia.android.decoder.helper;

import android.content.Context;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melsatia.android.decoder.compatible.FocusBlackList;
import com.melsatia.android.decoder.compatible.FpsBlackList;

import java.util.List;

/**
 * 相机操作类
 */
public class CameraHelper {

    private static final String TAG = "CameraHelper";

    /**
     * 打开相机
     */
    public static Camera openCamera(){
        try{
            // A camera that cannot be opened, for example because it is busy or permission is
            // missing, gives null, so callers must null-check the result.
            return Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断自动聚焦的模式
     */
    public static boolean isSupportContinueFocus(Camera camera) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // A blacklisted device reports no continuous focus even when the mode is listed, which
            // makes CameraView run its own focus loop instead.
            if (FocusBlackList.inBlackList()) {
                return false;
            } else {
                return focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * 设置相机参数
     */
    public static void setCameraParams(Camera camera, Context context, int surfaceWidth, int surfaceHeight) {
        if (camera!=null){
            try{
                Camera.Parameters parameters = camera.getParameters();
                // 设置预览尺寸
                setPreviewSize(parameters, context, surfaceWidth ,surfaceHeight);
                //设置图片尺寸
                setPictureSize(parameters, context);
                // 设置帧率
                setFps(camera,parameters);
                // 获得真正的帧率
                int[] realFps = new int[2];
                parameters.getPreviewFpsRange(realFps);
                // 自动聚焦模式
                setFocusMode(parameters);

                // 设置相机的显示方向并且保存
                camera.setDisplayOrientation(90);

                // 应用参数
                camera.setParameters(parameters);

            } catch (Exception e) {
                // setParameters is the last step in the try, so an exception in any earlier step
                // means none of the chosen values are applied.
                Log.e(TAG, "初始化相机parameter异常" + e.toString());
            }
        }
    }

    private static void setPreviewSize(Camera.Parameters parameters, Context context, int surfaceWidth, int surfaceHeight) {
        // 获取到所有硬件设备支持的预览的尺寸
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        int[] screenConfig = {0,0};
        // 当显示大小未定的时候，自适配为全屏高度
        if (surfaceWidth == 0 || surfaceHeight ==0){
            // A zero dimension means the ScanView had not been laid out when the camera opened, so
            // the screen size is used instead; index 0 is width and index 1 is height.
            screenConfig = DeviceHelper.getScreenConfig(context);
        }else{
            screenConfig[0] = surfaceWidth;
            screenConfig[1] = surfaceHeight;
        }
        // Height and width are passed swapped because preview sizes are landscape while the
        // display is rotated 90; a 1080x1920 surface asks for ratio 1920/1080 ≈ 1.78 with height
        // 1080, which matches a 1920x1080 size.
        Camera.Size fitSize = getOptimalSize(previewSizes, screenConfig[1], screenConfig[0]);
        parameters.setPreviewSize(fitSize.width, fitSize.height);
    }

    private static void setPictureSize(Camera.Parameters parameters, Context context) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        int[] screenConfig = DeviceHelper.getScreenConfig(context);
        int fitWidth = screenConfig[0];
        int fitPosition = -1;
        // 找到与当前宽度匹配的
        for (int i = 0; i < pictureSizes.size(); i++) {
            // This is an exact width match that ignores height, so with screen width 1080 the
            // first listed size whose width is 1080 wins.
            if (Math.abs(fitWidth - pictureSizes.get(i).width) == 0) {
                fitPosition = i;
                break;
            }
        }
        // 若找不到匹配尺寸 则取中间尺寸
        if (fitPosition == -1) {
            // With no match, the middle entry is used, for example index 3 of 7 sizes; an empty
            // list throws at the get below, and setCameraParams catches that.
            fitPosition = pictureSizes.size() / 2;
        }
        Camera.Size pictureSize = pictureSizes.get(fitPosition);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

    }


    private static void setFps(Camera camera, Camera.Parameters parameters) {
        // Ranges are in thousandths of a frame, so 15000 means a fixed 15 fps; blacklisted devices
        // get that only if it is offered, and otherwise keep the camera's default.
        if (FpsBlackList.inBlackList()){
            List<int[]> fpsList = parameters.getSupportedPreviewFpsRange();
            boolean useDefault = false;
            if (fpsList!=null){
                for (int[] fps : fpsList) {
                    if (fps.length == 2 && fps[0] == 15000 && fps[1] == 15000) {
                        useDefault = true;
                    }
                }
            }
            if (useDefault){
                parameters.setPreviewFpsRange(15000, 15000);
            }
        }else{
            int[] bestFps = modifyFpsRange(camera,60);
            if (bestFps != null) {
                parameters.setPreviewFpsRange(bestFps[0], bestFps[1]);
            }
        }
    }

    private static void setFocusMode(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (FocusBlackList.inBlackList()) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
    }


    /**
     * 获得图片显示的最佳尺寸
     */
    public static Camera.Size getOptimalSize(@NonNull List<Camera.Size> sizes, int w, int h) {
        // The first pass keeps sizes whose ratio is within 0.1 of w/h and picks the height nearest
        // h, and the earlier size wins a tie. For w=1920, h=1080 (≈1.78), 1440x1080 (1.33) is
        // skipped and 1920x1080 beats 1280x720. An empty list returns null.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        Camera.Size optimalSize = null;
        // Try to find an size match aspect ratio and size
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // The fallback uses height distance alone, so the result may have a different ratio
            // from the surface.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }


    /**
     * 获得相机支持的最接近的帧率范围
     */
    private static int[] modifyFpsRange(Camera camera, float fps) {
        int expectedThoudandFps = (int) (1000 * fps);
        Camera.Parameters parameters = camera.getParameters();
        int[] closestRange = null;
        int measure = Integer.MAX_VALUE;
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        for (int[] range : ranges) {
            // Both ends of the range are measured against the target; for 60 fps, [15000,30000]
            // scores 45000+30000=75000 and [30000,30000] scores 60000, so the fixed 30 fps range
            // wins.
            int curMeasure = Math.abs(expectedThoudandFps - range[0]) + Math.abs(expectedThoudandFps - range[1]);
            if (curMeasure < measure) {
                closestRange = range;
                measure = curMeasure;
            }
        }
        return closestRange;
    }

}
