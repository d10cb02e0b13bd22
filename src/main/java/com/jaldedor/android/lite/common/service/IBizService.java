package com.jaldedor.android.lite.common.service;

import android.app.Activity;

/**
 * 业务服务
 */
public interface IBizService extends IXNService {

    /**
     * 设置Tab栏按钮可用状态
     * @param activity 当前页面
     * @param tab tab模块
     * @param enable 是否可用
     * @return 是否成功
     */
    boolean setTabVisibility(Activity activity, String tab, boolean enable);
}
