/*
 * Handler that holds its target only weakly and passes the current referent, or null once
 * collected, to an overridable two-argument hook.
 */
package com.milavan.middleware.common.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler{

	private WeakReference<T> mReference;
	
	public WeakHandler(T reference){
		mReference = new WeakReference<T>(reference);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Subclasses override the two-argument method and must handle a null reference; the
		// default hook does nothing.
		handleMessage(mReference.get(), msg);
	}
	
	protected void handleMessage(T reference, Message msg){
		
	}
	
}
