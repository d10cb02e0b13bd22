/*
 * Gives PopLayer's LayerManager its config from the fixed "android_layermanager" Orange group.
 * Missing keys read as an empty string. The observer calls updateConfig whenever that group
 * changes, and any error inside the callback is caught and printed.
 */
package com.milavan.middleware.common.poplayer;

import com.alibaba.poplayer.layermanager.ILayerMgrAdapter;
import com.alibaba.poplayer.layermanager.LayerManager;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * [Android] Android_LayerManager 适配器
 */
public class CNLayerMgrAdapter implements ILayerMgrAdapter {
    /**
     * 配置分组
     */
    private static final String CONFIG_GROUP_LAYER_MANAGER = "android_layermanager";

    /**
     * LayerManager 云控Event
     *
     * @param key configKey
     */
    @Override
    public String getConfigByKey(String key) {
        // Returns "" and not null when the key is missing from the group.
        return OrangeConfig.getInstance().getConfig(CONFIG_GROUP_LAYER_MANAGER, key, "");
    }

    /**
     * 监听LayerManager的云控配置变化
     *
     * @param layerManager LayerManager 实例
     */
    @Override
    public void addConfigObserver(final LayerManager layerManager) {
        OrangeConfig.getInstance().registerListener(new String[]{CONFIG_GROUP_LAYER_MANAGER}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String groupName, Map<String, String> s) {
                try {
                    CNPoplayer.getValueByKey(s, CNPoplayer.KEY_CONFIG_VERSION, null);
                    CNPoplayer.getValueByKey(s, CNPoplayer.KEY_FROM_CACHE, null);
                    // Tells the LayerManager to reload its config from this adapter after each
                    // update of the group.
                    layerManager.updateConfig();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * LayerManager 中存储云控数据的容器
     */
    @Override
    public void initializeConfigContainer(LayerManager layerManager) {
    }

    /**
     * 取key对应的云控数据、代码片段
     *
     * @param configMap 云控城容器
     * @param key       key
     * @param value     未取到配置默认返回值
     */
    private String getValueByKey(Map<String, String> configMap, String key, String value) {
        return (configMap == null || key == null || !configMap.containsKey(key)) ? value : configMap.get(key);
    }
}
