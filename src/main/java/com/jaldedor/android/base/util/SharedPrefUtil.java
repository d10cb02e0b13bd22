/*
 * Keeps key-value settings in one private SharedPreferences file through a lazily created
 * singleton. After instance(), init must be called with a non-null Context before any other
 * method, because getters read mSharedPreferences and setters write through the single mEditor
 * that init creates. Every put and clearKey commits at once. String arrays and two-level matrices
 * are stored as JSON text under one key and parsed back on read.
 */
package com.jaldedor.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.json.JSONArray;

public class SharedPrefUtil {

    private static SharedPrefUtil instance;

    private static final String FILE_NAME = "xn_sp";
    private SharedPreferences mSharedPreferences;
    /**
     * One editor is reused for all writes, and each setter commits right after its own edit.
     */
    private SharedPreferences.Editor mEditor;

    private SharedPrefUtil() {
    }

    /**
     * Synchronized so concurrent first calls create a single object; init itself is not guarded.
     */
    public synchronized static SharedPrefUtil instance() {
        if (instance == null)
            instance = new SharedPrefUtil();
        return instance;
    }

    public void init(Context context) {
        // A null context is ignored, which leaves the earlier preferences and editor in place, or
        // both null on first use.
        if (context != null) {
            this.mSharedPreferences = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
        }
    }

    public boolean containsKey(String key) {
        return mSharedPreferences.contains(key);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        // commit writes synchronously, and its boolean result is dropped, so the caller is not
        // told whether the write succeeded.
        mEditor.commit();
    }

    public String getString(String key, String value) {
        return mSharedPreferences.getString(key, value);
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public int getInt(String key, int value) {
        return mSharedPreferences.getInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBoolean(String key, boolean value) {
        return mSharedPreferences.getBoolean(key, value);
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public long getLong(String key, long value) {
        return mSharedPreferences.getLong(key, value);
    }

    /**
     * Each element becomes one JSON array entry, e.g. {"a","b"} is stored as the text ["a","b"].
     */
    public void putStringArray(String key, String[] value) {
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < value.length; i++) {
            mJsonArray.put(value[i]);
        }
        mEditor.putString(key, mJsonArray.toString());
        mEditor.commit();
    }

    public String[] getStringArray(String key) {
        String[] mStrArray = new String[0];
        Arrays.fill(mStrArray, "");
        try {
            // A missing key reads as "[]" and gives an empty array; text that is not a JSON array
            // throws, and the empty array created above is returned.
            JSONArray mJsonArray = new JSONArray(mSharedPreferences.getString(key, "[]"));
            mStrArray = new String[mJsonArray.length()];
            for (int i = 0; i < mJsonArray.length(); i++) {
                mStrArray[i] = mJsonArray.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStrArray;
    }

    public void putStringMatrix(String key, String[][] value) {
        JSONArray mJsonArray = new JSONArray();
        for (String[] mStrings : value) {
            JSONArray mChild = new JSONArray();
            for (String mString : mStrings) {
                mChild.put(mString);
            }
            mJsonArray.put(mChild);
        }
        mEditor.putString(key, mJsonArray.toString());
        mEditor.commit();
    }

    public String[][] getStringMatrix(String key) {
        String[][] mStrMatrix = new String[0][];
        try {
            JSONArray mJsonArray = new JSONArray(mSharedPreferences.getString(key, "[]"));
            mStrMatrix = new String[mJsonArray.length()][];
            for (int i = 0; i < mJsonArray.length(); i++) {
                // Each row is fetched as its JSON text and parsed again, e.g. stored
                // [["a","b"],["c"]] yields {{"a","b"},{"c"}}; if a row fails to parse, that row
                // and the rows after it stay null.
                JSONArray mChild = new JSONArray(mJsonArray.getString(i));
                String[] mStrArray = new String[mChild.length()];
                for (int j = 0; j < mChild.length(); j++) {
                    mStrArray[j] = mChild.getString(j);
                }
                mStrMatrix[i] = mStrArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStrMatrix;
    }

    public void clearKey(String key) {
        // Blank keys, including keys made only of whitespace as judged by StringUtils.isBlank,
        // return without touching the file.
        if (StringUtils.isBlank(key)) {
            return;
        }

        mEditor.remove(key);
        mEditor.commit();
    }
}
