/*
 * Reads and logs facts about the device: build and OS details, display resolutions, front and back
 * cameras and the GPS provider. getDeviceInfo fills one static DeviceInfo on its first call and
 * returns that object afterwards; the print methods read from it. Camera lookups return a camera
 * id, which getCameraPixels then opens to estimate resolution, and printCameraInfo chains the two
 * for each side. All output goes through Dlog.D.
 */
package com.milavan.middleware.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    static private DeviceInfo mDeviceInfo;
    static private boolean bInitialized = false;

    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;
    public static final int CAMERA_NONE = 2;

    public static void printDeviceInfo() {

        DeviceInfo info = getDeviceInfo();
        Dlog.D(TAG, "osType: " + info.getOsType());
        Dlog.D(TAG, "buildManufacturer: " + info.getBuildManufacturer());
        Dlog.D(TAG, "buildBrand: " + info.getBuildBrand());
        Dlog.D(TAG, "buildHardware: " + info.getBuildHardware());
        Dlog.D(TAG, "buildModel: " + info.getBuildModel());

        Dlog.D(TAG, "osVersion: " + info.getOsVersion());

        Dlog.D(TAG, "cpuFreq: " + info.getCpuFreq());
        Dlog.D(TAG, "cpuNum: " + info.getCpuNum());
    }

    public static void printDeviceInfo(Context context) {
        printDeviceInfo();
        printDislayMetrics(context);
    }

    public static DeviceInfo getDeviceInfo() {
        if (!bInitialized) {
            // Build and SystemInfo values are read only once. Later calls return the same cached
            // object, even if it has been changed since.
            mDeviceInfo = new DeviceInfo();

            mDeviceInfo.setOsType("android");
            mDeviceInfo.setOsVersion(SystemInfo.getOSVersion());

            mDeviceInfo.setBuildBrand(Build.BRAND);
            mDeviceInfo.setBuildManufacturer(Build.MANUFACTURER);
            mDeviceInfo.setBuildHardware(Build.HARDWARE);
            mDeviceInfo.setBuildModel(Build.MODEL);

            mDeviceInfo.setCpuNum(SystemInfo.getCPUNum());
            mDeviceInfo.setCpuFreq(SystemInfo.GetCPUFreq());

            bInitialized = true;
        }

        return mDeviceInfo;
    }


    /**
     * Logs the display size in four ways. getRealMetrics gives the full physical display. getSize
     * gives the area available to the app, which can be smaller. The getWidth and getHeight calls
     * give a third reading, and the Resources metrics a fourth. Comparing them shows how much
     * space system decorations take up.
     */
    public static void printDislayMetrics(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        wm.getDefaultDisplay().getSize(size);
        Dlog.D(TAG, "resolution from WindowManager: " + metrics.widthPixels + " x " + metrics.heightPixels + " size: " + size.toString());
        Dlog.D(TAG, " density: " + metrics.density + " DPI: " + metrics.densityDpi + " xdpi: " + metrics.xdpi + " ydpi: " + metrics.ydpi);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = manager.getDefaultDisplay();
        Dlog.D(TAG, "default resolution: " + disp.getWidth() + " x " + disp.getHeight());

        DisplayMetrics metricsRes = context.getResources().getDisplayMetrics();
        Dlog.D(TAG, "resolution from Resources: " + metricsRes.widthPixels + " x " + metricsRes.heightPixels);
    }

    /**
     * Returns the id of the first camera that faces backwards. If none is found, it returns
     * CAMERA_NONE, which getCameraPixels treats as having no camera.
     */
    public static int HasBackCamera() {
        int cntCamera = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int index = 0; index < cntCamera; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            // find back-facing camera
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return index;
            }
        }

        return CAMERA_NONE;
    }

    public static int HasFrontCamera() {
        int cntCamera = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int index = 0; index < cntCamera; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            // find front-facing camera
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return index;
            }
        }
        return CAMERA_NONE;
    }

    /**
     * nums must have at least one element, because nums[0] is read before the loop; an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int getMaxNumber(int[] nums) {
        int n = nums[0];
        for (int i = 0; i < nums.length; i++) {
            if (n < nums[i])
                n = nums[i];
        }
        return n;
    }

    public static String getCameraPixels(int camID) {

        if (camID == CAMERA_NONE)
            return "None";

        // Opens the camera and releases it on both paths, so only one camera is held at a time
        // while printCameraInfo runs.
        Camera camera = Camera.open(camID);
        String maxPixels = "";
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("camera-id", 1);
        List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();
        if (picSizes != null) {
            int tempHeight[] = new int[picSizes.size()];
            int tempWidth[] = new int[picSizes.size()];
            for (int i = 0; i < picSizes.size(); i++) {
                Camera.Size size = picSizes.get(i);
                int tempH = size.height;
                int tempW = size.width;
                tempHeight[i] = tempH;
                tempWidth[i] = tempW;

            }
            // The largest height and the largest width are taken separately across all supported
            // picture sizes. The result is their product in units of 10,000 pixels, rounded down
            // by integer division. Example: 4160 and 3120 give 12979200 / 10000 = 1297, returned
            // as "1297 w".
            int maxHeight = getMaxNumber(tempHeight);
            int maxWidth = getMaxNumber(tempWidth);
            int c = maxHeight * maxWidth / 10000;
            maxPixels = String.valueOf(c) + " w";
            camera.release();
            return maxPixels;
        } else {
            camera.release();
            return "None";
        }
    }

    public static void printCameraInfo() {
        // The front camera is queried and opened before the back one. When a side has no camera,
        // "None" is logged for it.
        int camFront = DeviceUtil.HasFrontCamera();
        String camPixFront = DeviceUtil.getCameraPixels(camFront);

        int camBack = DeviceUtil.HasBackCamera();
        String camPixBack = DeviceUtil.getCameraPixels(camBack);

        Dlog.D(TAG, "前置摄像头: " + camPixFront + "  后置摄像头: " + camPixBack);
    }

    public static boolean hasGPSDevice(Context context) {
        // Returns true only when the GPS provider is among all the providers known to the device,
        // whether or not it is turned on. A missing service or a null provider list counts as no
        // GPS.
        final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null) return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null) return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    public static void printGPSDeviceInfo(Context context) {
        Dlog.D(TAG, "GPS: " + (DeviceUtil.hasGPSDevice(context) ? "YES" : "NO"));
    }
}
