/*
 * Decides whether the device is a PDA and exposes app switches kept through SPUtils. A lazily
 * created singleton reads the app version and checks once whether any camera faces the front,
 * storing that in a static flag. It also holds a device list that server-supplied models are added
 * to. isThisPDA takes a saved user choice first, then a fixed list of models treated as phones,
 * then the server and default device lists, and finally the camera flag. Most other static methods
 * are one-key reads and writes of switches, each with its own default.
 */
package com.milavan.middleware.common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import com.milavan.middleware.common.utils.DeviceInfo;
import com.milavan.middleware.common.utils.DeviceModel;
import com.milavan.middleware.common.utils.DeviceModelList;
import com.milavan.middleware.common.utils.DeviceUtil;
import com.milavan.middleware.common.utils.Dlog;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.sdk.common.util.ContextUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * App配置管理.
 */
public class AppConfig {
    private static final String TAG = "AppConfig";
    private static AppConfig    mInstance;
    /**
     * Holds the server-supplied and default device lists read by the PDA checks and
     * dumpDeviceList.
     */
    private DeviceModelList mDeviceList = null;
    /**
     * Captured when the instance is built and compared, ignoring case, against each listed model's
     * manufacturer, brand and model.
     */
    private DeviceInfo mThisDevice = DeviceUtil.getDeviceInfo();
    private String versionName;
    private int versionCode;

    /**
     * 菜鸟服务端定义的CP code
     */
    public  interface CpCode {
        public static final String CPCODE_CHENGBANG = "CHENGBANGPEISONG-0001";
    }

    /**
     * Static and only set by the constructor, so before getInstance has run it stays false and the
     * camera fallback reports a PDA.
     */
    private static boolean mFacingFront = false;

    /**
     * Built on the first call to getDefaultPhoneDeviceList and reused after that.
     */
    private static List<DeviceModel> mDefaultPhoneDeviceList = null;

    public AppConfig() {
        mDeviceList = new DeviceModelList();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // One CameraInfo is reused for every index, so if getCameraInfo throws, the facing check
        // below reads what the previous index left in it.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            try{
                Camera.getCameraInfo(i, cameraInfo);
            } catch(Exception e){
            }
            // Stops at the first front camera; a device with only back cameras leaves the flag
            // false, which the PDA checks read as a PDA.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // 摄像头="前摄像头"
                mFacingFront = true;
                break;
            }
        }

        // A failure here is only printed, leaving versionName null and versionCode 0.
        try {
            Context context = ContextUtil.getContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    ContextUtil.getContext().getPackageName(), 0);
            this.versionName = info.versionName;
            this.versionCode = info.versionCode;
        } catch (Throwable throwable) {
           throwable.printStackTrace();
        }
    }

    /**
     * 获取程序的versionName.
     */
    public String getVersionName() {
        return this.versionName;
    }

    /**
     * 获取程序的versionCode.
     */
    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Synchronized so two first callers cannot build two instances; the constructor probes the
     * cameras and the package info.
     */
    public static synchronized AppConfig getInstance() {
        if (mInstance == null) {
            mInstance = new AppConfig();
        }
        return mInstance;
    }

    public synchronized void addDevice(String model, String buildModel, String buildHardware, String buildDisplay,
                                       String options) {
        List<DeviceModel> deviceList = mInstance.mDeviceList.getList();
        mDeviceList.addDevice( deviceList, model, buildModel, buildHardware, buildDisplay, options);
    }

    // 服务端下发的设备信息里，判断当前设备是否属于PDA设备
    private static boolean isPdaFromServer() {
        //优先判定是否默认为手机设备
        if(isDefaultPhoneDevice(Build.MANUFACTURER, Build.BRAND,
                Build.MODEL)) {
            return false;
        }
        // 获取服务端下发的设备列表
        if (mInstance != null) {
            // An entry matches only when manufacturer, brand and model all equal this device's,
            // ignoring case; a match in either list returns true at once. Without an instance,
            // both lists are skipped and the camera flag decides.
            List<DeviceModel> list = mInstance.mDeviceList.getList();
            List<DeviceModel> defaultList = mInstance.mDeviceList.getDefaultList();
            DeviceInfo info = mInstance.mThisDevice;
            Dlog.d(TAG, "fact: " + info.getBuildManufacturer() + " brand: " + info.getBuildBrand() + " model: " + info.getBuildModel());
            if (list != null) {
                // 先去远程列表中寻找是否有当前设备
                for (int i = 0; i < list.size(); i++) {
                    DeviceModel model = list.get(i);
                    model.dump();
                    if (model.MANUFACTURER.equalsIgnoreCase(info.getBuildManufacturer()) &&
                            model.BRAND.equalsIgnoreCase(info.getBuildBrand()) &&
                            model.MODEL.equalsIgnoreCase(info.getBuildModel()) ) {
                        return true;
                    }
                }
            }
            if (defaultList != null) {
                // 再去默认列表中寻找是否有当前设备
                for (int i = 0; i < defaultList.size(); i++) {
                    DeviceModel model = defaultList.get(i);
                    model.dump();
                    if (model.MANUFACTURER.equalsIgnoreCase(info.getBuildManufacturer()) &&
                            model.BRAND.equalsIgnoreCase(info.getBuildBrand()) &&
                            model.MODEL.equalsIgnoreCase(info.getBuildModel()) ) {
                        return true;
                    }
                }
            }
        }
        // 根据摄像头是否为后置
        return !mFacingFront;
    }

    // 先根据用户设置，如果存在用户设置，则应用到程序。如果用户没设置，则根据服务端下发值设置
    // 服务端未下发，最后根据程序默认设置。
    /**
     * 根据系统定义值、服务端配置、本地配置对当前设备进行识别，是否为PDA设备
     * @return true:为PDA设备
     */
    public static boolean isThisPDA() {
        // A saved choice wins outright: openPDA then returns the stored value, and nothing below
        // runs.
        if (isSaveSettingPDA()) {
            //用户手工设置
            return openPDA();
        }
        //优先判定是否默认为手机设备
        if(isDefaultPhoneDevice(Build.MANUFACTURER, Build.BRAND, Build.MODEL)) {
            return false;
        }
        // 获取服务端下发的设备列表
        if (mInstance != null) {
            List<DeviceModel> list = mInstance.mDeviceList.getList();
            List<DeviceModel> defaultList = mInstance.mDeviceList.getDefaultList();
            DeviceInfo info = mInstance.mThisDevice;
            Dlog.d(TAG, "fact: " + info.getBuildManufacturer() + " brand: " + info.getBuildBrand() + " model: " + info.getBuildModel());
            if (list != null) {
                // 先去远程列表中寻找是否有当前设备
                for (int i = 0; i < list.size(); i++) {
                    DeviceModel model = list.get(i);
                    model.dump();
                    if (model.MANUFACTURER.equalsIgnoreCase(info.getBuildManufacturer()) &&
                            model.BRAND.equalsIgnoreCase(info.getBuildBrand()) &&
                            model.MODEL.equalsIgnoreCase(info.getBuildModel()) ) {
                        return true;
                    }
                }
            }
            // When both lists miss, no choice is saved, so the final openPDA call falls to
            // isPdaFromServer, which repeats these checks and ends on the camera flag; e.g. with
            // no list match and a front camera the result is false.
            if (defaultList != null) {
                // 再去默认列表中寻找是否有当前设备
                for (int i = 0; i < defaultList.size(); i++) {
                    DeviceModel model = defaultList.get(i);
                    model.dump();
                    if (model.MANUFACTURER.equalsIgnoreCase(info.getBuildManufacturer()) &&
                            model.BRAND.equalsIgnoreCase(info.getBuildBrand()) &&
                            model.MODEL.equalsIgnoreCase(info.getBuildModel()) ) {
                        return true;
                    }
                }
            }
        }
        // 根据摄像头是否为后置
        return openPDA() ? true : !mFacingFront;
    }

    /**
     * Logs this device's identity and both device lists through Dlog, one line per entry; it does
     * nothing before an instance exists.
     */
    public static void dumpDeviceList() {
        if (mInstance != null) {
            List<DeviceModel> list = mInstance.mDeviceList.getList();
            List<DeviceModel> defaultList = mInstance.mDeviceList.getDefaultList();
            DeviceInfo info = mInstance.mThisDevice;
            Dlog.d(TAG, "this device info: fact: " + info.getBuildManufacturer() + " brand: " + info.getBuildBrand() + " model: " + info.getBuildModel() + "\n");
            Dlog.d(TAG, "user list total = " + list.size() + " default list total = " + defaultList.size() + "\n");
            if (list != null && list.size() > 0) {
                Dlog.d(TAG, "user list info \n");
                for (int i = 0; i < list.size(); i++) {
                    DeviceModel model = list.get(i);
                    Dlog.d(TAG, "i " + i  +  " fact: " + model.MANUFACTURER + " brand: " + model.BRAND + " model: " + model.MODEL);
                }
            }
            if (defaultList != null && defaultList.size() > 0) {
                Dlog.d(TAG, "local list info \n");
                for (int i = 0; i < defaultList.size(); i++) {
                    DeviceModel model = defaultList.get(i);
                    Dlog.d(TAG, "i " + i  +  " fact: " + model.MANUFACTURER + " brand: " + model.BRAND + " model: " + model.MODEL);
                }
            }
        }
    }

    /**
     * Trims each value, then reports a phone when some entry of the fixed list matches all three
     * fields ignoring case; a null value never matches because equalsIgnoreCase(null) is false.
     */
    private static boolean isDefaultPhoneDevice(String fact, String brand, String model){
        if(fact != null)
            fact = fact.trim();
        if(brand != null)
            brand = brand.trim();
        if(model != null)
            model = model.trim();

        boolean isPhone = false;
        List<DeviceModel> modelList = getDefaultPhoneDeviceList();
        int len = modelList.size();
        // The loop does not stop at a match, but once isPhone is true nothing sets it back, so the
        // result is the same.
        for(int i = 0 ; i < len ; i++){
            DeviceModel deviceModel = modelList.get(i);
            if (deviceModel != null){
                if(deviceModel.MODEL.equalsIgnoreCase(model) && deviceModel.MANUFACTURER.equalsIgnoreCase(fact) && deviceModel.BRAND.equalsIgnoreCase(brand)){
                    isPhone = true;
                }
            }
        }
        return isPhone;
    }

    public static List<DeviceModel> getDefaultPhoneDeviceList(){
        // Built on the first call with three entries and reused after; the same list object is
        // returned each time, so any change a caller makes to it is seen by later calls.
        if(mDefaultPhoneDeviceList == null){
            mDefaultPhoneDeviceList = new LinkedList<DeviceModel>();
            DeviceModel landi = new DeviceModel("LANDI", "LANDI", null, "P990", null, 0, 0);
            mDefaultPhoneDeviceList.add(landi);

            DeviceModel ubx = new DeviceModel("UBX", "qcom", null, "I9000", null, 0, 0);
            mDefaultPhoneDeviceList.add(ubx);

            DeviceModel ubx1 = new DeviceModel("UBX", "qcom", null, "I9000S", null, 0, 0);
            mDefaultPhoneDeviceList.add(ubx1);
        }
        return mDefaultPhoneDeviceList;
    }

    /**
     * 打开扫描动画
     */
    public static boolean openScanAnim() {
        // Defaults to true when the key has never been saved.
        return SPUtils.instance().getBoolean("app_scan_anim_switch",true);
    }

    /**
     * 保存扫描动画设置
     */
    public static void saveScanAnimSetting(boolean autoScan) {

        SPUtils.instance().putBoolean("app_scan_anim_switch",autoScan);
    }

    /**
     * 是否已保存PDA设置
     */
    public static boolean  isSaveSettingPDA(){
        // Checks for the key rather than its value, so a saved false still counts as a user
        // choice.
        return SPUtils.instance().containsKey("app_wireless_pda");
    }
    /**
     * 打开PDA。false为手机设备true为PDA
     */
    public static boolean openPDA() {
        // With no saved choice, the answer comes from the device lists and the camera instead of
        // the stored false default.
        if(!isSaveSettingPDA()){
           return isPdaFromServer();
        }
        return SPUtils.instance().getBoolean("app_wireless_pda",false);
    }

    /**
     * 围栏业务开关
     */
    public static boolean openFence() {
        return SPUtils.instance().getBoolean("app_open_fence",false);
    }

    /**
     * 围栏业务开关
     */
    public static void saveFence(boolean open) {
        SPUtils.instance().putBoolean("app_open_fence",open);
    }
   /**
   * 保存PDA设置
   */
    public static void savePDASetting(boolean openPDA) {
        SPUtils.instance().putBoolean("app_wireless_pda",openPDA);
    }

    /**
     * 语音播报开关
     */
    public static boolean openVoice() {
        // Defaults to true when never saved, and is kept under its own key, not the one
        // SettingStore uses.
        return SPUtils.instance().getBoolean("app_wireless_voice",true);
    }
    /**
     * 保存语音播报设置
     */
    public static void saveVoiceSetting(boolean castVoice) {

        SPUtils.instance().putBoolean("app_wireless_voice",castVoice);
    }

    public static boolean isDebugMode(Context mContext) {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception is printed and
            // reported as false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
           e.printStackTrace();
        }
        return false;
    }
}
