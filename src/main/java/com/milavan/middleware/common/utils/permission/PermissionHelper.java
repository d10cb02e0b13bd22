/*
 * Groups the runtime permissions the app uses into per-feature arrays and runs one request cycle
 * for a caller-supplied PermissionInterface. requestPermissions asks PermissionUtils which of the
 * interface's permissions are still missing. It then either requests them under the interface's
 * request code or reports success at once. The hosting activity must forward its
 * onRequestPermissionsResult to requestPermissionsResult, which turns the grant array into a
 * success or failure callback. The activity is held weakly so the helper does not keep it alive.
 */
package com.milavan.middleware.common.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PermissionHelper {
	public static String GROUP_PHONE = "android.permission-group.PHONE";
	public static String[] PERMISSION_PHONES = new String[] { 
		Manifest.permission.READ_PHONE_STATE,
	};
	public static String GROUP_CAMERA = "android.permission-group.CAMERA";
	public static String[] PERMISSION_CAMERAS = new String[] {
		Manifest.permission.CAMERA,
	};
	public static String GROUP_LOCATION = "android.permission-group.LOCATION";
	public static String[] PERMISSION_LOCATIONS = new String[] { 
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
	};
	public static String GROUP_STORAGE = "android.permission-group.STORAGE";
	public static String[] PERMISSION_STORAGES = new String[] {
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};
	public static String GROUP_MICROPHONE = "android.permission-group.MICROPHONE";
	public static String[] PERMISSION_MICROPHONES = new String[] {
		Manifest.permission.RECORD_AUDIO,
	};
	public static String GROUP_SMS = "android.permission-group.SMS";
	public static String[] PERMISSION_SMS = new String[] {
		Manifest.permission.SEND_SMS,
	};
	private WeakReference<Activity> mActivityReference;
	private PermissionInterface mPermissionInterface;
	
	/**
	 * Concatenates the six arrays in a fixed order: phone, camera, location, storage, microphone,
	 * SMS. That gives 8 entries (1+1+2+2+1+1), built into a new array on each call.
	 */
	public static String[] getAllPermissons(){
		List<String> permissons = new LinkedList<String>();
		permissons.addAll(Arrays.asList(PERMISSION_PHONES));
		permissons.addAll(Arrays.asList(PERMISSION_CAMERAS));
		permissons.addAll(Arrays.asList(PERMISSION_LOCATIONS));
		permissons.addAll(Arrays.asList(PERMISSION_STORAGES));
		permissons.addAll(Arrays.asList(PERMISSION_MICROPHONES));
		permissons.addAll(Arrays.asList(PERMISSION_SMS));
		return permissons.toArray(new String[0]);
	}
	
	/**
	 * True when nothing from getAllPermissons is denied. Below API 23, or with a target below 23,
	 * findDeniedPermissions returns an empty list, so this is true there.
	 */
	public static boolean isHaveAllPermissions(Activity activity){
		List<String> deniedPermissions = PermissionUtils.findDeniedPermissions(activity, getAllPermissons());
		return (deniedPermissions == null || deniedPermissions.size() == 0);
	}
	
	/**
	 * The interface is kept strongly and supplies both the permission list and the request code
	 * used to match results.
	 */
	public PermissionHelper(Activity activity, PermissionInterface requestPermissionInterface){
		mActivityReference = new WeakReference<Activity>(activity);
		mPermissionInterface = requestPermissionInterface;
	}
	
	/**
	 * 请求权限
	 */
	public void requestPermissions(){
		//权限判断
		List<String> deniedPermissions = PermissionUtils.findDeniedPermissions(mActivityReference.get(), mPermissionInterface.getPermissions());
		// Only the still-missing permissions are requested, so the system's result arrays cover
		// that subset, not the full interface list.
		if(deniedPermissions != null && deniedPermissions.size() > 0){
			PermissionUtils.requestPermissions(mActivityReference.get(), deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
		} else {
			mPermissionInterface.requestPermissionsSuccess();
		}
	}
	
	/**
	 * 在activity中复写onRequestPermissionsResult()并调此方法
	 * @param requestCode  
	 * @param permissions
	 * @param grantResults
	 * @return true：调用处理结束  false：继续调用
	 */
	public boolean requestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults){
		// Matching on the interface's code lets one activity route results to several helpers. A
		// false return means the code belonged to someone else.
		if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
			// 只要有一项被拒绝即视为失败
			boolean isAllGranted = grantResults.length > 0;
			// An empty grantResults array means the request was interrupted, so failure is reported.
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_DENIED) {
					isAllGranted = false;
					break;
				}
			}
			if(isAllGranted){
				mPermissionInterface.requestPermissionsSuccess();
			} else {
				mPermissionInterface.requestPermissionsFail();
			}
			return true;
		}
		return false;
	}
}
