/*
 * Wraps one named SharedPreferences file opened with MODE_PRIVATE, giving typed reads that fall
 * back to a default and writes that report success. Each method first rejects a null context or a
 * blank name, and most also reject a blank key; reads then return the default and writes return
 * false, without touching storage. The preferences are fetched again on every call rather than
 * held. Every write is applied with commit, so the boolean returned is the result of a synchronous
 * write.
 */
package com.milavan.middleware.common.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ShareStore {
	private Context mContext;
	private String mName;

	/**
	 * Package-private, so code outside this package gets instances from ShareStoreFactory.
	 */
	ShareStore(Context context, 
			String name) {
		this.mContext = context;
		this.mName = name;
	}
	
	public Context getContext()
	{
		return this.mContext;
	}
	
	public String getName()
	{
		return this.mName;
	}
	
	public String getString(String key, String defValue)
	{
		if(getContext() == null)
		{
			return defValue;
		}
		// A name of only spaces counts as blank because it is trimmed first; e.g. "  " returns
		// defValue.
		if(getName() == null || "".equals(getName().trim()))
		{
			return defValue;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return defValue;
		}
		// If the key holds a value of another type, SharedPreferences throws ClassCastException
		// rather than returning defValue.
		return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getString(key, defValue);
	}

	public boolean putString(String key, String value)
	{
		if(getContext() == null)
		{
			return false;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return false;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return false;
		}
		SharedPreferences preference = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();

		editor.putString(key, value);		 
		// commit writes synchronously and returns false if the write did not succeed; the guards
		// above also return false, so false alone does not tell which of the two happened.
		return editor.commit();
	}
	
	public int getInt(String key, int defValue)
	{
		if(getContext() == null)
		{
			return defValue;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return defValue;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return defValue;
		}
		return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public boolean putInt(String key, int value)
	{
		if(getContext() == null)
		{
			return false;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return false;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return false;
		}
		SharedPreferences preference = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();

		editor.putInt(key, value);		 
		return editor.commit();
	}
	
	
	public long getLong(String key, long defValue)
	{
		if(getContext() == null)
		{
			return defValue;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return defValue;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return defValue;
		}
		return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getLong(key, defValue);
	}

	public boolean putLong(String key, long value)
	{
		if(getContext() == null)
		{
			return false;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return false;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return false;
		}
		SharedPreferences preference = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();

		editor.putLong(key, value);		 
		return editor.commit();
	}
	
	
	public boolean getBoolean(String key, boolean defValue)
	{
		if(getContext() == null)
		{
			return defValue;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return defValue;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return defValue;
		}
		return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public boolean putBoolean(String key, boolean value)
	{
		if(getContext() == null)
		{
			return false;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return false;
		}
		if(key== null || "".equals(key.trim()) )
		{
			return false;
		}
		SharedPreferences preference = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();

		editor.putBoolean(key, value);		 
		return editor.commit();
	}

	
	
	/**
	 * Removes every key in the named preferences with clear and commit; the name check still
	 * applies, so a blank name returns false.
	 */
	public boolean deleteFile()
	{
		if(getContext() == null)
		{
			return false;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return false;
		}
		SharedPreferences preference = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.clear();
		return editor.commit();

	}
	public boolean contains(String key) {
		if(getContext() == null)
		{
			return false;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return false;
		}
		// Uses TextUtils.isEmpty instead of the trimmed check, so a key of only spaces is looked
		// up rather than rejected.
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		SharedPreferences preference = getContext().getSharedPreferences(
				getName(), Context.MODE_PRIVATE);
		return preference.contains(key);
	}
	
	/**
	 * Only the context and name are checked before the key is passed to remove.
	 */
	public boolean removeKey(String key)
	{
		if(getContext() == null)
		{
			return false;
		}
		if(getName() == null || "".equals(getName().trim()))
		{
			return false;
		}
		
		SharedPreferences preference = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.remove(key);
		return editor.commit();
		
	}
}
