/*
 * Helps with Android runtime permissions: it decides whether checks apply, by device API level or
 * by the app's target SDK, tests whether one permission is granted, and asks an activity to
 * request it.
 */
package com.milavan.middleware.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

  /**
   * API 23 (Marshmallow) is the level where runtime permission grants began.
   */
  private static final int NEED_PERMISSION_MIN_VERSION = 23;

  /**
   * 判断当前版本是否需要检查权限
   */
  public static boolean isNeedCheckPermissions(){
    return Build.VERSION.SDK_INT >= NEED_PERMISSION_MIN_VERSION;
  }

  /**
   * 根据应用的目标SDK版本判断是否需要检查权限
   */
  public static boolean isNeedCheckPermissionsByBuildSdk(Context context){
    if (context == null){
      return false;
    }
    return context.getApplicationInfo().targetSdkVersion >= NEED_PERMISSION_MIN_VERSION;
  }

  /**
   * 该权限是否已经有了
   */
  public static boolean isPermissionAllowed(Context context, String permission){
    // A null context or blank permission reports "not granted" instead of throwing.
    if (context == null || StringUtils.isBlank(permission)){
      return false;
    }
    int result = ContextCompat.checkSelfPermission(context, permission);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean requestPermissions(Activity activity, String permission, int requestCode){
    if (activity == null || StringUtils.isBlank(permission)){
      return false;
    }
    // The answer arrives later in the activity's onRequestPermissionsResult with this requestCode;
    // true here only means the request was issued.
    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    return true;
  }
}
