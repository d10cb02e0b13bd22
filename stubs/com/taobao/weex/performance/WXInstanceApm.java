// Stand-in for Weex SDK: keeps an instance's performance stages and properties.
package com.taobao.weex.performance;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXInstanceApm {
    public final Map<String, Long> stages = new LinkedHashMap<>();
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public void onStageWithTime(String name, long time) {
        stages.put(name, time);
    }

    public void addProperty(String key, Object value) {
        properties.put(key, value);
    }
}
