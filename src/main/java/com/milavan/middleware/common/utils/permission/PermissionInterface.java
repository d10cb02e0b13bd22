/*
 * Supplies permissions and request code to PermissionHelper and receives its outcome.
 */
package com.milavan.middleware.common.utils.permission;

public interface PermissionInterface {
	int getPermissionsRequestCode();
	String[] getPermissions();
	void requestPermissionsSuccess();
	void requestPermissionsFail();
}
