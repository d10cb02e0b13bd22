/*
 * Persists objects for the app in two separate ways. The first stores Gson JSON strings in
 * SharedPreferences and is reached through a lazily created singleton. The second, made of static
 * methods, stores Java-serialized objects in private internal files. Each preferences key gets its
 * own preferences file, named by the prefix plus the key, and the value sits under that same key
 * inside the file, so save, get and remove must be given identical keys. The two stores never read
 * each other's data.
 */
package com.jaldedor.android.lite.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.base.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CacheUtils {

	/**
	 * The prefix is joined to each key to name a file. Example: key "user" gives the file
	 * "xn_sp_fileuser".
	 */
	private static final String PRE_FILE_NAME = "xn_sp_file";

	private Gson gson;

	private CacheUtils() {
		// The field always starts null, so every new instance builds its own Gson here.
		if (gson == null) {
			gson = new Gson();
		}
	}

	public static CacheUtils getInstance() {
		// The JVM initializes the holder class on first access, so the single instance is created
		// lazily and only once, even when threads race.
		return CacheSingleHolder.INSTANCE;
	}

	public boolean saveCache(@NonNull Context context, @NonNull Serializable t,
							 @NonNull String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		SharedPreferences preferences = context.getSharedPreferences(PRE_FILE_NAME + key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		try {
			// apply() commits asynchronously, so true means the JSON was produced and the write
			// was queued, not that it reached disk. An exception from toJson returns false.
			editor.putString(key, gson.toJson(t));
			editor.apply();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean removeCache(@NonNull Context context, @NonNull String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		SharedPreferences preferences = context.getSharedPreferences(PRE_FILE_NAME + key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		try {
			// Only the key is removed; the per-key preferences file itself remains.
			editor.remove(key);
			editor.apply();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Nullable
	public <T> T getCache(@NonNull Context context, @NonNull String key, @NonNull Class<T> clazz) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		SharedPreferences preferences = context.getSharedPreferences(PRE_FILE_NAME + key,
				Context.MODE_PRIVATE);
		// A missing key reads as the empty string, so "absent" and "stored empty" both return
		// null.
		String data = preferences.getString(key, "");
		if (!TextUtils.isEmpty(data)) {
			// A malformed stored string makes fromJson throw, and that exception is not caught
			// here.
			return gson.fromJson(data, clazz);
		} else {
			return null;
		}
	}

	@Nullable
	public <T> List<T> getListCache(@NonNull Context context, @NonNull String key,
									@NonNull Class<T> clazz) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		SharedPreferences preferences = context.getSharedPreferences(PRE_FILE_NAME + key,
				Context.MODE_PRIVATE);
		String data = preferences.getString(key, "");
		if (!TextUtils.isEmpty(data)) {
			// getParameterized builds List<clazz> at runtime, so Gson creates clazz elements
			// rather than the generic maps it would produce for a raw List.
			return gson.fromJson(data, TypeToken.getParameterized(List.class, clazz).getType());
		} else {
			return null;
		}
	}

	/**
	 * A null object writes nothing. Otherwise the old file is deleted before the new one is
	 * written, and any failure, such as an object that is not Serializable, is silently dropped.
	 */
	public static void saveObjectToLocal(Context context, Object obj, String name) {
		if (obj == null) {
			return;
		}
		FileOutputStream fos = null;
		try {
			context.deleteFile(name);
			fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(obj);
			fos.close();
			os.close();
		} catch (Exception e) {
			// ignore
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	public static Object getObjectFromLocal(Context context, String name) {
		FileInputStream is = null;
		try {
			File file = context.getFileStreamPath(name);
			// A missing file returns null before any stream is opened; an existing one has its
			// path and size logged.
			if (file != null && file.exists()) {
				LogUtils.d("CacheUtils", "文件路径为："+ file.getAbsolutePath() + " 文件大小为：" + file.length());
			} else {
				return null;
			}
			is = context.openFileInput(name);
			ObjectInputStream ois = new ObjectInputStream(is);
			Object obj = ois.readObject();
			// A stored null comes back as a new plain Object, so a null return here means only a
			// missing file or a failed read.
			if (obj == null) {
				return new Object();
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}


	/**
	 * Lazy-initialization holder for the singleton.
	 */
	private static class CacheSingleHolder {
		private static CacheUtils INSTANCE = new CacheUtils();
	}
}
