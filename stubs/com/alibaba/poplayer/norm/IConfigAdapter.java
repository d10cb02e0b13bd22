// Stand-in for PopLayer: where one config domain of the pop layers is read from.
package com.alibaba.poplayer.norm;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;

public interface IConfigAdapter {
    void initializeConfigContainer(Context context, PopLayer popLayer);

    String getConfigItemByKey(Context context, String key);

    void addConfigObserver(Context context, PopLayer popLayer);
}
