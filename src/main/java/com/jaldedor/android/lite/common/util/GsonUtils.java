package com.jaldedor.android.lite.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    private static Gson gsonInstance;

    /**
     * A single lazily created Gson instance is shared. Synchronization ensures that concurrent
     * first calls create only one.
     */
    public static synchronized Gson getInstance() {
        if (gsonInstance == null) {
            gsonInstance = new Gson();
        }
        return gsonInstance;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GsonUtils.getInstance().fromJson(json, classOfT);
    }

    /**
     * 用于解析泛型, 如:
     * Type dataType = new TypeToken<List<ReservationBean>>() {
     * }.getType();
     * <p>
     * // parsedData 类型为 List<ReservationBean>
     * List<ReservationBean> parsedData = GsonUtils.fromJson
     * (GsonUtils.toJson(data), dataType);
     *
     * @param json
     * @param typeOfT
     * @param <T>
     * @return
     * @see GsonUtils#fromJson(String, Class)
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJson(String json, Type typeOfT) {
        // typeOfT must describe a List type, because the result is cast to List here. The element
        // type is not checked.
        return (List<T>) getInstance().fromJson(json, typeOfT);
    }

    public static <T> String toJson(T object) {
        return getInstance().toJson(object);
    }
}
