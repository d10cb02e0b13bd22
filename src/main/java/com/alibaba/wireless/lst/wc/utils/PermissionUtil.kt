/*
 * Reports whether a permission is granted, choosing the check by the device's SDK level and then
 * by the app's target SDK.
 */
package com.alibaba.wireless.lst.wc.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.PermissionChecker

/**
 * 检查权限是否授权
 */
fun checkPermissionGranted(permission: String, context: Context): Boolean {
    // 6.0 才用动态权限
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // Returns true without consulting the context, so the permission argument has no effect on
        // these devices.
        return true
    }
    // targetSdkVersion >= 23，必须使用checkSelfPermission检查权限
    if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
        // Any result other than PERMISSION_GRANTED becomes false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    } else {
        // targetSdkVersion < 23，只用检查pms权限
        return PermissionChecker.checkSelfPermission(
            context,
            permission
        ) == PermissionChecker.PERMISSION_GRANTED
    }
}
