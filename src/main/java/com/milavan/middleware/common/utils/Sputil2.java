/*
 * Stores and reads values in the private SharedPreferences file named by SETTING. Objects are
 * written as Gson JSON strings and read back through getObject or, for lists of permission
 * definitions, through getList. String lists are written one entry per key, with the index
 * appended to the name. remove deletes one key, and clear empties the whole file.
 */
package com.milavan.middleware.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.middleware.common.PermissionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Sputil2 {
	// sp配置文件使用这个名字
	public final static String SETTING = "SharedPrefsStrList";
	private static List<PermissionManager.PermissionDef> list;

	public static void putObject(Context context, String name, Object object) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE).edit();
		Gson gson=new Gson();
		String json = gson.toJson(object);
		sp.putString(name, json);
		// apply writes to disk in the background, while the commit used by the other writers
		// blocks until the write is done.
		sp.apply();
	}
	public static <T> T getObject(Context context, String name,Class<T> cls) {
		SharedPreferences sp = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE);
		String result = sp.getString(name, null);
		// A missing key and a value Gson cannot parse both give null, so callers cannot tell the
		// two apart.
		if (result == null) {
			return null;
		}
		Gson gson = new Gson();
		try {
			return gson.fromJson(result, cls);
		} catch (Exception e) {
			return null;
		}

	}

	/***
	 * 保存string类型
	 * 
	 * @param context
	 * @param name
	 * @param value
	 */
	private static void putStringValue(Context context, String name,
									   String value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE).edit();
		sp.putString(name, value);
		sp.commit();
	}
	/***
	 * 保存string类型的集合
	 *
	 * @param context
	 * @param name
	 * @param values
	 */
	public static void putStrListValue(Context context, String name,
			List<String> values) {
		if (values == null)
			return;
		int size = values.size();
		for(int i=0;i<size;i++){
			// Keys are the name plus the index, such as "tags0" and "tags1"; writing a shorter
			// list later leaves the higher-index keys of an earlier, longer list in place.
			putStringValue(context, name + i, values.get(i));
		}
	}

	/***
	 * 获取List集合
	 *
	 * @param context
	 * @return
	 */
	public static List<PermissionManager.PermissionDef> getList(Context context,String key) {
		SharedPreferences sp=context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
		// Reads a JSON array, such as putObject writes for a list of PermissionDef under the same
		// key.
		String listStr=sp.getString(key,"");
		List<PermissionManager.PermissionDef> list=null;
		if(listStr!=""){
			Gson gson=new Gson();

			//由于这个方法是把已存到本地中的json数据转换成datas数组，所以用的fromJson方法
			//fromJson中的TypeToken().getType()是获取已存到本地的Json中的类型
			TypeToken<List<PermissionManager.PermissionDef>> typeToken=new TypeToken<List<PermissionManager.PermissionDef>>(){};


			// A malformed value throws from Gson here, because unlike getObject this parse is not
			// wrapped in a try.
			list=gson.fromJson(listStr,typeToken.getType());
		}

		// If nothing was parsed, null is returned.
		return list;
	}

	/***
	 * 获取string类型
	 * 
	 * @param context
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	private static String getStringValue(Context context, String name,
                                         String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE);
		return sp.getString(name, defaultValue);
	}

	/***
	 * 获取string类型集合，始终返回空集合
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static List<String> getStrListValue(Context context, String name) {
		return new ArrayList<String>();
	}

	/***
	 * 清除
	 * 
	 * @param context
	 * @param name
	 */
	public static void remove(Context context, String name) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE).edit();

		sp.remove(name);
		sp.commit();
	}

	/**
	 * Removes every key in the file, including values written by putObject and putStrListValue.
	 */
	public static void clear(Context context) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE).edit();
		sp.clear();
		sp.commit();
	}
}
