// Stand-in for litesuits-http: turns the @HttpParam fields of a request model (superclasses
// included, @NonHttpParam and null fields left out) into name/value pairs; how a non-simple
// value is written is up to the subclass.
package com.litesuits.http.request.query;

import com.litesuits.http.request.param.HttpParam;
import com.litesuits.http.request.param.NonHttpParam;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public abstract class ModelQueryBuilder {

    public LinkedHashMap<String, String> buildPrimaryMap(Object model) throws IllegalAccessException {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (Class<?> type = model.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                HttpParam param = field.getAnnotation(HttpParam.class);
                if (param == null || field.isAnnotationPresent(NonHttpParam.class)
                        || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(model);
                if (value != null && !map.containsKey(param.value())) {
                    map.put(param.value(), value instanceof CharSequence || value instanceof Number
                            || value instanceof Boolean || value instanceof Enum ? value.toString() : buildSencondaryValue(value));
                }
            }
        }
        return map;
    }

    protected abstract String buildSencondaryValue(Object value);
}
