/*
 * Converts between Java maps and org.json objects in both directions. toJsonObject wraps each map
 * value with JSONObject.wrap before putting it. toMap walks the keys and hands each value to
 * fromJson, which recurses through nested objects via toMap and through arrays element by element,
 * so a whole JSON tree becomes plain maps, lists and scalars.
 */
package com.jaldedor.android.base.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSONUtils {

    /**
     * A null map gives an empty object; values that org.json cannot hold are put as their text.
     */
    public static JSONObject toJsonObject(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * Nested objects and arrays become maps and lists; JSON null becomes null.
     */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        // A HashMap, so the key order of the source object is not kept.
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.get(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) throws JSONException {
        // JSONObject.NULL is a sentinel object, so it is matched by identity and turned into Java
        // null before the type checks.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through unchanged.
        return value;
    }
}
