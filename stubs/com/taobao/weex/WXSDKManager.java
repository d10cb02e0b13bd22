// Stand-in for Weex SDK: keeps the live instances and delivers component events to them.
package com.taobao.weex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final Map<String, WXSDKInstance> mInstances = new ConcurrentHashMap<>();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    void addInstance(WXSDKInstance instance) {
        mInstances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(WXSDKInstance instance) {
        mInstances.remove(instance.getInstanceId());
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : mInstances.get(instanceId);
    }

    List<WXSDKInstance> getAllInstances() {
        return new ArrayList<>(mInstances.values());
    }

    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> data, Map<String, Object> domChanges) {
        WXSDKInstance instance = getSDKInstance(instanceId);
        if (instance != null) {
            instance.recordEvent(ref, type, data, domChanges);
        }
    }

    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> data) {
        fireEvent(instanceId, ref, type, data, null);
    }
}
