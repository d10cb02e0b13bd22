package com.ali.user.mobile.app;

import com.ali.user.mobile.callback.CommonDataCallback;

/**
 * 
 * @类名： LoginContext
 * @包名： com.ali.user.mobile.app
 */
public class LoginContext {


	/**
	 * Holds one pending verification callback. Each new assignment replaces the earlier one.
	 */
	public static CommonDataCallback sVerifyCallback;

}
