// Stand-in for PopLayer: the host's navigation, clock and view-type hooks.
package com.alibaba.poplayer.norm;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;

public interface IFaceAdapter {
    void navToUrl(Context context, String url);

    long getCurrentTimeStamp(Context context);

    void registerNavPreprocessor(Context context, PopLayer popLayer);

    void registerTrackViewTypes(Context context, PopLayer popLayer);
}
