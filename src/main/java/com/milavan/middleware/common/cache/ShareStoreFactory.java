/*
 * Builds a ShareStore for a preferences name; its package-private constructor makes this the way
 * in from other packages.
 */
package com.milavan.middleware.common.cache;

import android.content.Context;

/**
 * 创建存储的工厂方法
 * 
 * 
 */
public class ShareStoreFactory {
	public static ShareStore createShareStore(Context context, 
			 String name) {

		return new ShareStore(context, name);
	}
}
