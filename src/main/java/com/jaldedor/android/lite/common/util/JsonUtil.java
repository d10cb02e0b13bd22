/*
 * Wraps fastjson conversions between JSON text, Java objects and Bundles. Every exception is
 * printed and turned into a null result, so callers must treat null as failure.
 */
package com.jaldedor.android.lite.common.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : json工具类
 * </pre>
 */
public class JsonUtil {

    /**
     * json转换object
     *
     * @return object
     */
    public static <T> T json2Object(String jsonText, Class<T> clazz) {
        try {
            return JSON.parseObject(jsonText, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String object2Json(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将Bundle转为json字符串
     * @param bundle
     * @return
     */
    public static String bundle2Json(Bundle bundle) {
        // A null or empty Bundle returns null, not "{}".
        if (bundle != null && bundle.size() > 0) {
            // LinkedHashMap keeps the bundle's key iteration order in the JSON output.
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                // Values are copied as they are, and fastjson serializes each one by its own type.
                map.put(key, bundle.get(key));
            }
            try {
                return new JSONObject(map).toJSONString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * json转换object(泛型)
     * @return object
     */
    public static <T> T parseObject(String json, Type type) {
        try {
            // Taking a Type instead of a Class lets generic targets keep their element types, so
            // list elements are built as the named class.
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
