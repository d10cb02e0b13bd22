/*
 * Checks and requests runtime permissions through the support library's compat calls.
 */
package com.jaldedor.android.biz.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /** True when every permission is granted. */
    public static boolean hasPermission(Activity activity, String[] permissions) {
        // Stops at the first permission not granted; an empty array gives true, as no permission
        // is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissionsWrapper(Activity activity, String[] permissions, int requestCode) {
        // The result arrives later in the activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
