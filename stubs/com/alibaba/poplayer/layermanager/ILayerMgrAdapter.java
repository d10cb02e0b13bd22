// Stand-in for PopLayer: where the layer manager's config is read from.
package com.alibaba.poplayer.layermanager;

public interface ILayerMgrAdapter {
    String getConfigByKey(String key);

    void addConfigObserver(LayerManager layerManager);

    void initializeConfigContainer(LayerManager layerManager);
}
