/*
 * Takes a snapshot of device and host-app details once in the constructor, using Build constants
 * and the package manager. The details are held in public fields of an API model, and toString
 * lists all eight of them for logging.
 */
package com.milavan.sdk.user.api.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.milavan.sdk.top.model.ApiModel;
import com.litesuits.common.utils.PackageUtil;

public class UserAgentModel implements ApiModel {

    public String deviceName;
    public String deviceModel;
    public String OSVersion;
    public String clientType = "android";

    public String packageName;
    public String appName;
    public String appVersion;
    public String sdkVersion;


    public static final String APP_ALIPAY = "alipay";
    public static final String APP_DEBANG = "debang";

    /**
     * The context is used only during construction and is not kept, so the fields stay fixed after
     * this.
     */
    public UserAgentModel(Context context) {
        deviceName = Build.BRAND;
        deviceModel = Build.MODEL;

        OSVersion = Build.VERSION.RELEASE;
        packageName = context.getPackageName();//获取包名

        // Looks up the app's own package. The next two lines use the result without a null check,
        // so construction depends on this lookup succeeding.
        PackageInfo packageInfo = PackageUtil.getPackageInfo(context, packageName);
        // sdkVersion and appVersion both get the same versionName, so the two always match right
        // after construction.
        sdkVersion = appVersion = packageInfo.versionName;
        //应用名
        appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public String toString() {
        return "UserAgentModel{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", clientType='" + clientType + '\'' +
                ", OSVersion='" + OSVersion + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }
}
