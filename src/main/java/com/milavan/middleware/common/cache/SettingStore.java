/*
 * Holds one process-wide instance that reads and writes the speaker switch in a private
 * preferences file through a ShareStore.
 */
package com.milavan.middleware.common.cache;

import android.content.Context;

/**
 * 设置页面值的存取
 * 
 * 
 */
public class SettingStore {

	
	private static SettingStore instance;
	private static final String KEY_SETTING_NAME = "key_setting_name";
	private static final String KEY_VOICE = "key_voice";
	
	private Context mContext;
	private ShareStore mStore;

	public static SettingStore getInstance(Context context) {
		if (instance == null) {
			// The constructor assigns instance itself, so the new object is not kept here; only
			// the first context is used and later ones are ignored.
			new SettingStore(context);
		}
		return instance;
	}
	
	private SettingStore(Context context) {
		instance = this;
		mContext = context;
		mStore = ShareStoreFactory.createShareStore(context,
				KEY_SETTING_NAME);
	}
	
	private ShareStore getStore() {
		return mStore;
	}
	
	/**
	 * 设置喇叭开关
	 * @param isOpen
	 */
	public void setOpenVoice(boolean isOpen) {
		getStore().putBoolean(KEY_VOICE, isOpen);
	}
	
	/**
	 * 当前喇叭开关是否打开
	 * @return
	 */
	public boolean isOpenVoice() {
		// Reads true until a value has been saved.
		return getStore().getBoolean(KEY_VOICE, true);
	}

}
