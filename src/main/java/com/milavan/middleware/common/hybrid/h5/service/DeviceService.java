/*
 * Collects device and app facts and returns them to a WindVane JS callback as one result object.
 * deviceData gathers the model, OS version, utdid and build environment, plus the app name and
 * version. The app name and version come from private helpers that return null when the context
 * can't supply them. Any exception while the result is being built becomes a bare error reply.
 */
package com.milavan.middleware.common.hybrid.h5.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.mtop.AppMtopManager;

public class DeviceService {

    public static void deviceData(Context context, WVCallBackContext callback) {
        try {
            WVResult wvResult = new WVResult();
            // String.valueOf turns a null MODEL into the text "null" instead of failing.
            String model = String.valueOf(Build.MODEL);
            String platform = "android";
            String sysver = Build.VERSION.RELEASE;
            String utdid = AppMtopManager.getUtdid();
            // Orientation is always reported as portrait; the device's actual rotation is not
            // read.
            String UIOrient = "UIDeviceOrientationPortrait";
            String env = String.valueOf(Config.getBuildEnv());
            String appName = getAppName(context);
            String appVersion = getAppVersion(context);

            wvResult.addData("model", model);
            wvResult.addData("platform",platform);
            wvResult.addData("sysVer",sysver);
            wvResult.addData("utdid", utdid);
            wvResult.addData("UIOrient", UIOrient);
            wvResult.addData("env", env);
            wvResult.addData("appName", appName);
            wvResult.addData("appVer", appVersion);
            callback.success(wvResult);
        } catch (Exception e) {
            callback.error();
        }
    }

    private static String getAppName(Context context) {
        String appName = null;
        if (context == null || context.getApplicationInfo() == null) {
            return null;
        }
        // loadLabel returns a CharSequence, which String.valueOf converts to a String.
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        return appName;
    }

    private static String getAppVersion(Context context) {
        String version = null;
        if (context == null || context.getPackageManager() == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 request no extra package details; only versionName is read.
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (Exception e) {
            // On failure the error is logged and null is returned, so appVer can be null in the
            // result.
            LogUtil.printErr(e);
        }
        return version;
    }

}
