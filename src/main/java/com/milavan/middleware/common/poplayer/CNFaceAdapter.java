/*
 * Connects PopLayer to the app: server time serves as the current time, CNPoplayerWebView is
 * registered as a layer view type, and the navigation hooks do nothing.
 */
package com.milavan.middleware.common.poplayer;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.milavan.middleware.common.utils.TimeUtil;

/**
 * [Android] 页内弹层(Poplayer)适配器
 */
public class CNFaceAdapter implements IFaceAdapter {

    /**
     * 跳转，此处不处理
     */
    @Override
    public void navToUrl(Context context, String url) {
    }

    /**
     * 取服务器时间作为当前时间
     */
    @Override
    public long getCurrentTimeStamp(Context context) {
        // Using server time means time windows in the layer config are checked against server
        // time, whatever the device clock is set to.
        return TimeUtil.getServerTimeStamp();
    }

    /**
     * 注册跳转预处理器，此处不处理
     */
    @Override
    public void registerNavPreprocessor(Context context, PopLayer popLayer) {
    }

    /**
     * 注册自定义弹层
     */
    @Override
    public void registerTrackViewTypes(Context context, PopLayer popLayer) {
        popLayer.registerViewType(CNPoplayerWebView.class);
    }
}
