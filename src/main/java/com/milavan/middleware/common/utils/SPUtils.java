/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with typed getters
 * and setters plus JSON-encoded string arrays and matrices. init must run before any other method,
 * because the preferences and editor fields stay null until then. Every write goes through the
 * shared editor and commits synchronously before returning.
 */
package com.milavan.middleware.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * 配置信息的本地保存类
 */
public class SPUtils {

    private SharedPreferences mSharedPreferences;

    private static SPUtils instance;

    private SharedPreferences.Editor mEditor;

    private static final String FILE_NAME = "zpb";

    private SPUtils() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static SPUtils instance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public void init(Context context) {
        // A null context leaves the instance uninitialized.
        if (context == null) {
            return;
        }
        mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public boolean containsKey(String key) {
        return mSharedPreferences.contains(key);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        // commit writes to disk on the calling thread before returning.
        mEditor.commit();
    }

    public String getString(String key, String def) {
        return mSharedPreferences.getString(key, def);
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public int getInt(String key, int def) {
        return mSharedPreferences.getInt(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return mSharedPreferences.getBoolean(key, def);
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public long getLong(String key, long def){
        return mSharedPreferences.getLong(key, def);
    }

    public void putStringArray(String key, String [] array){
        // Stores the array as JSON text, e.g. {"a","b"} becomes ["a","b"]; a null array throws
        // from the loop.
        JSONArray jsonArray = new JSONArray();
        for(String s : array){
            jsonArray.put(s);
        }
        mEditor.putString(key, jsonArray.toString());
        mEditor.commit();
    }

    public String[] getStringArray(String key){
        String [] array = new String[0];
        Arrays.fill(array, "");
        try{
            // A missing key falls back to "[]" and yields an empty array; text that cannot be
            // parsed is logged and the empty array is returned.
            String s = mSharedPreferences.getString(key, "[]");
            JSONArray jsonArray = new JSONArray(s);
            array = new String[jsonArray.length()];
            for(int i = 0; i < jsonArray.length(); i++){
                array[i] = jsonArray.getString(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return array;
    }

    public void putStringMatrix(String key, String [][] array){
        JSONArray jsonArray = new JSONArray();
        // Each row becomes a nested JSON array, e.g. {{"a"},{"b","c"}} is stored as
        // [["a"],["b","c"]].
        for(String[] strs : array){
            JSONArray j = new JSONArray();
            for(String s : strs){
                j.put(s);
            }
            jsonArray.put(j);
        }
        mEditor.putString(key, jsonArray.toString());
        mEditor.commit();
    }

    public String [][] getStringMatrix(String key){
        String [][] array = {};
        try{
            String s =mSharedPreferences.getString(key, "[]");
            JSONArray jsonArray = new JSONArray(s);
            array = new String[jsonArray.length()][];
            for(int i = 0; i < jsonArray.length(); i++){
                // getString on a nested array yields its JSON text, which is parsed again into one
                // row.
                String s1 = jsonArray.getString(i);
                JSONArray jsonArray1 = new JSONArray(s1);
                String[] strings = new String[jsonArray1.length()];
                for(int j = 0; j < jsonArray1.length(); j++){
                    strings[j] = jsonArray1.getString(j);
                }
                array[i] = strings;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return array;
    }

    public void clearKey(String key){
        // Keys that StringUtils.isBlank rejects are ignored.
        if(StringUtils.isBlank(key)){
            return;
        }
        mEditor.remove(key);
        mEditor.commit();
    }
}
