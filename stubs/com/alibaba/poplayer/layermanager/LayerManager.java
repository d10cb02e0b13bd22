// Stand-in for PopLayer: the layer manager; it reads its config through the adapter and counts reloads.
package com.alibaba.poplayer.layermanager;

public class LayerManager {
    public static final String KEY_CONFIG = "layer_manager_config";
    private final ILayerMgrAdapter adapter;
    private String config;
    private int updates;

    public LayerManager(ILayerMgrAdapter adapter) {
        this.adapter = adapter;
        adapter.initializeConfigContainer(this);
        adapter.addConfigObserver(this);
        updateConfig();
    }

    public void updateConfig() {
        config = adapter.getConfigByKey(KEY_CONFIG);
        updates++;
    }

    public String getConfig() {
        return config;
    }

    public int getUpdateCount() {
        return updates;
    }
}
