// Stand-in for mtopsdk: turns a request object into an MtopRequest: API_NAME, VERSION, NEED_ECODE and
// NEED_SESSION fields set the call, every other instance field (superclasses included) goes into
// the data as a string (objects as JSON).
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopConvert {

    public static MtopRequest inputDoToMtopRequest(IMTOPDataObject input) {
        if (input == null) {
            return null;
        }
        MtopRequest request = new MtopRequest();
        Map<String, String> params = new HashMap<>();
        for (Class<?> type = input.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isSynthetic() || (Modifier.isStatic(field.getModifiers()) && !isCallField(field.getName()))) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(input);
                    String name = field.getName();
                    if ("API_NAME".equals(name)) {
                        request.setApiName(value == null ? null : value.toString());
                    } else if ("VERSION".equals(name)) {
                        request.setVersion(value == null ? null : value.toString());
                    } else if ("NEED_ECODE".equals(name)) {
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession(Boolean.TRUE.equals(value));
                    } else if (value != null && !params.containsKey(name)) {
                        params.put(name, value instanceof CharSequence || value instanceof Number
                                || value instanceof Boolean ? value.toString() : JSON.toJSONString(value));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        request.dataParams = params;
        request.setData(JSON.toJSONString(params));
        return request;
    }

    private static boolean isCallField(String name) {
        return "API_NAME".equals(name) || "VERSION".equals(name) || "NEED_ECODE".equals(name)
                || "NEED_SESSION".equals(name);
    }
}
