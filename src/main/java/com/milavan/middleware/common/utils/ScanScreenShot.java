/*
 * Captures at most one scan-screen preview image at a time and uploads it later for tracking.
 * grabCameraScan copies the TextureView bitmap and saves it to a file on a three-thread pool,
 * publishing the path and name under the class lock. tryUpload later reads that pair, uploads the
 * file, deletes it and sends a tracking event on success. Unless the sustained option is on, one
 * grab blocks further grabs until clearGrabCameraScanFlag resets the flag and forgets the stored
 * image. The on/off switch, interval and sustained option are read once from the remote config
 * when the class loads.
 */
package com.milavan.middleware.common.utils;

import android.graphics.Bitmap;
import android.view.TextureView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.android.mblib.biz.log.MBLog;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.upload.PickPictureHelper;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.milavan.wireless.sdk.upload.dss.CommonUploadFile;
import com.milavan.wireless.sdk.upload.dss.DssUploader;
import com.milavan.wireless.sdk.upload.dss.UploadResult;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码界面截图管理
 */

public class ScanScreenShot {
    private static final String CONFIG_KEY = "grabcamerascan";
    private static final String GRAB_INTERVAL_KEY = "grabcamerascaninterval";
    private static final String GRAB_SUSTAINED_KEY = "grabcamerascansustained";

    //截取扫码界面时使用的文件名、文件路径，目前仅支持同时保存一张图片
    private static volatile String sImageFilePath;
    /**
     * Set together with sImageFilePath under the class lock; both null means there is nothing to
     * upload.
     */
    private static volatile String sImageName;

    //控制是否开启功能
    private static boolean sIsOpen = true;
    /**
     * Default 3000, replaced only by a positive config value; this class only exposes it through
     * getGrabIntervalAfterSuccess.
     */
    private static int sGrabIntervalAfterSuccess = 3000;
    private static ExecutorService sFixedThreadPool = Executors.newFixedThreadPool(3);
    private static boolean sCanSustained;
    private static boolean sAllowGrabFlag = true;

    static {
        // Read once at class load, so config changes made after that are not seen here.
        JSONObject orangeConfig = Config.getOrangeConfig();
        if (orangeConfig != null) {
            if (orangeConfig.containsKey(CONFIG_KEY)) {
                Boolean isOpen = orangeConfig.getBoolean(CONFIG_KEY);
                if (isOpen != null) {
                    sIsOpen = isOpen;
                }
            }

            if (orangeConfig.containsKey(GRAB_INTERVAL_KEY)) {
                Integer interval = orangeConfig.getIntValue(GRAB_INTERVAL_KEY);
                // Zero or negative values keep the default.
                if (interval > 0) {
                    sGrabIntervalAfterSuccess = interval;
                }
            }

            if (orangeConfig.containsKey(GRAB_SUSTAINED_KEY)) {
                Boolean canSustained = orangeConfig.getBoolean(GRAB_SUSTAINED_KEY);
                if (canSustained != null) {
                    sCanSustained = canSustained;
                }
            }
        }

        MBLog.d("ScanScreenShot", "isOpen -> " + sIsOpen + " interval -> " + sGrabIntervalAfterSuccess + " canSustained -> " + sCanSustained);
    }

    public static int getGrabIntervalAfterSuccess() {
        return sGrabIntervalAfterSuccess;
    }

    /**
     * 重置截图标记并清除当前截图信息
     */
    public static void clearGrabCameraScanFlag(){
        sAllowGrabFlag = true;

        synchronized (ScanScreenShot.class) {
            sImageFilePath = null;
            sImageName = null;
        }
    }

    /**
     * 尝试上传截图到服务器
     * @param pageName
     */
    public static void tryUpload(final String pageName) {
        // Unlocked pre-check only; the task rereads both fields under the lock because a clear may
        // run before it starts.
        if(sImageName == null || sImageFilePath == null){
            return;
        }

        sFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String imageFilePath;
                    final String imageName;
                    synchronized (ScanScreenShot.class) {
                        imageFilePath = sImageFilePath;
                        imageName = sImageName;
                    }
                    if(imageName == null || imageFilePath == null){
                        return;
                    }

                    CommonUploadFile commonUploadFile = new CommonUploadFile(imageFilePath, imageName);
                    //上传图片
                    UploadResult uploadResult = DssUploader.getInstance().syncUpload(commonUploadFile, "PUBLIC_ZPB");

                    // The local file is deleted whether or not the upload succeeded, while the
                    // static path and name stay set until cleared.
                    File file = new File(imageFilePath);
                    if(file.exists()){
                        file.delete();
                    }

                    if(uploadResult.isSuccess()){
                        NodeEvent event = new NodeEvent("Event_CN_camera_scan_screen_shot");
                        event.addParam("uploadName", uploadResult.objectName);
                        event.addParam("userInfo", UserManager.getLoginUserInfo());
                        event.addParam("pageName", pageName); //扫码所在的页面
                        Tracker.getInstance().event(event);
                    }
                } catch (Exception e) {
                    // 上传失败时忽略
                }
            }
        });
    }

    /**
     * 截取扫码界面
     * @param textureView
     */
    public static void grabCameraScan(TextureView textureView) throws Exception {
        // Returns early when the feature is switched off by config or an image was already grabbed
        // since the last clear.
        if(!sIsOpen || !sAllowGrabFlag){
            return;
        }

        if(textureView == null){
            return;
        }

        // The flag is dropped before the bitmap is read, so a null bitmap still counts as the one
        // grab.
        if(!sCanSustained) {
            sAllowGrabFlag = false; //本次已截图，调用 clearGrabCameraScanFlag 后才能再次截图
        }

        // getBitmap runs on the caller's thread; only saving the file goes to the pool.
        final Bitmap bmp = textureView.getBitmap();
        if(bmp != null) {
            sFixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    File saveImage = null;
                    try {
                        //_preview_是指是截取的扫码界面的图片
                        saveImage = PickPictureHelper.saveImage(bmp, "scan_preview");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (saveImage != null && saveImage.exists()) {
                        synchronized (ScanScreenShot.class) {
                            // Overwrites any earlier capture that has not been uploaded, since
                            // only one image is kept.
                            sImageFilePath = saveImage.getAbsolutePath();
                            sImageName = saveImage.getName();
                        }
                    }
                }
            });
        }
    }
}
