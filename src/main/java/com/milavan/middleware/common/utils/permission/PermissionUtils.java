/*
 * Static helpers around Android runtime permissions. Checks pass two gates first: the device runs
 * API 23 or later, and the app targets 23 or later. When either gate fails, findDeniedPermissions
 * reports nothing missing and isCanRequestPermission is false. The request methods hand names to
 * ActivityCompat under a caller's request code, and replies arrive in the activity's
 * onRequestPermissionsResult. Separate intents open the system screens for overlay and
 * write-settings access.
 */
package com.milavan.middleware.common.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.milavan.middleware.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	
	/**
	 * API 23 is where runtime permission prompts begin. Both the device level and the app's
	 * targetSdkVersion are compared with it.
	 */
	private static final int NEED_PERMISSION_MIN_VERSION = Build.VERSION_CODES.M;
	
	/**
	 * True only when both gates pass; a null context fails the second one.
	 */
	public static boolean isCanRequestPermission(Context context){
		if(!isNeedCheckPermissions()){
			return false;
		}

		if(!isNeedCheckPermissionsByBuildSdk(context)){
			return false;
		}
		return true;
	}
	
	/**
	 * 当前SDK版本是否支持权限申请
	 * @return 当SDK大于等于23时返回true
	 */
	private static boolean isNeedCheckPermissions(){
		return Build.VERSION.SDK_INT >= NEED_PERMISSION_MIN_VERSION;
	}
	
	/**
	 * 当App的SDK版本是否支持权限申请
	 * @return 当targetSdkVersion大于等于23时返回true
	 */
	private static boolean isNeedCheckPermissionsByBuildSdk(Context context){
		// A null context counts as not needing checks, so findDeniedPermissions with a null
		// activity returns an empty list before touching the array.
		if(context == null){
			return false;
		}
		if(context.getApplicationInfo().targetSdkVersion >= NEED_PERMISSION_MIN_VERSION){
			return true;
		}
		return false;
	}
	
	/**
	 * True when at least one name is reported denied. It is false when the device or target is
	 * below 23, because the list then comes back empty.
	 */
	public static boolean haveDeniedPermissions(Activity activity, String[] requestPermissions){
		List<String> permissions = findDeniedPermissions(activity, requestPermissions);
		if(permissions != null && permissions.size() != 0){
			return true;
		}
		return false;
	}
	
	/**
	 * 查找所有还没有权限的permission
	 * 
	 * @param activity
	 * @param requestPermissions
	 *            permission
	 * @return 没有权限的permission
	 */
	public static List<String> findDeniedPermissions(Activity activity, String[] requestPermissions) {
		// Every path returns this list, so the method never returns null; the early returns give
		// it empty.
		List<String> denyPermissions = new ArrayList<>();
		if(!isNeedCheckPermissions()){
			return denyPermissions;
		}

		if(!isNeedCheckPermissionsByBuildSdk(activity)){
			return denyPermissions;
		}
		
		// Input order is kept, and a name repeated in the input appears repeated in the result.
		for (String permission : requestPermissions) {
			if(!isPermissionAllowed(activity, permission)){
				denyPermissions.add(permission);
			}
		}
		return denyPermissions;
	}

	/**
	 * A permission counts as allowed only when it is granted and
	 * shouldShowRequestPermissionRationale is false. A null activity or a blank name counts as not
	 * allowed.
	 */
	public static boolean isPermissionAllowed(Activity activity, String permission) {
		if(activity == null || StringUtils.isBlank(permission)){
			return false;
		}
		
		boolean isAllow = false;
		
		int hasPermission = ContextCompat.checkSelfPermission(activity, permission);
		boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
		if (hasPermission == PackageManager.PERMISSION_GRANTED && !shouldRequest) {
			isAllow = true;
		}
		
		return isAllow;
	}
	
	/**
	 * 请求权限
	 * 
	 * @param activity
	 * @param permission
	 * @param requestCode
	 */
	public static boolean requestPermission(Activity activity, String permission, int requestCode) {
		if(activity == null || StringUtils.isBlank(permission)){
			return false;
		}
		// The request is asynchronous. The outcome arrives in the activity's
		// onRequestPermissionsResult with the same requestCode.
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		return true;
	}
	
	/**
	 * 请求权限
	 * 
	 * @param activity
	 * @param permission
	 * @param requestCode
	 */
	public static boolean requestPermissions(Activity activity, List<String> permission, int requestCode) {
		// Null or empty lists return false without a request, so findDeniedPermissions output can
		// be passed in directly.
		if(activity == null || permission == null || permission.size() == 0){
			return false;
		}
		ActivityCompat.requestPermissions(activity, permission.toArray(new String[0]), requestCode);
		return true;
	}
	
    /**
     * 确认所有的权限是否都已授权
     * @param grantResults
     */
    public static boolean verifyPermissions(int[] grantResults) {

        // An empty array yields true because no entry fails.
        // PermissionHelper.requestPermissionsResult, by contrast, treats an empty array as
        // failure.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 请求alert window权限
     * @param activity
     * @param requestCode
     */
    public static void requestAlertWindowPermission(Activity activity,int requestCode){
    	Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    	// The package: URI opens this app's own settings page. The result returns through
    	// onActivityResult with requestCode.
    	intent.setData(Uri.parse("package:" + activity.getPackageName()));
    	activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 请求write settings权限
     * @param activity
     * @param requestCode
     */
    public static void requestWriteSettings(Activity activity, int requestCode){
    	Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
    	intent.setData(Uri.parse("package:" + activity.getPackageName()));
    	activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 是否有alert window权限，始终返回true
     * @param context
     */
    public static boolean isCanDrawOverlays(Context context){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
        return true;
    }
    
    /**
     * 是否有write settings权限，始终返回true
     * @param context
     */
    public static boolean isCanWriteSettings(Context context){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
        return true;
    }

	
}
