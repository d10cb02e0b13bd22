/*
 * Supplies PopLayer with cloud config from one Orange config group, tagged with an int domain.
 * Reads return an empty string when a key is missing. The observer listens to the same group; when
 * it changes, it logs the version and cache flags from the update and asks PopLayer to reload the
 * cached config for this adapter's domain.
 */
package com.milavan.middleware.common.poplayer;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * [Android] 页内弹层云控配置适配器
 */
public class CNConfigAdapter implements IConfigAdapter {

    /** 配置分组对应的 domain */
    private int mDomain;
    /** 配置分组名称 */
    private String mConfigGroup;

    /**
     * 构造
     *
     * @param domain 配置分组对应的 domain
     * @param configGroup 配置分组名称
     */
    public CNConfigAdapter(int domain, String configGroup) {
        // CNPoplayer builds three of these adapters, using domains 1, 2 and 3 for the app, page
        // and view groups.
        mDomain = domain;
        mConfigGroup = configGroup;
    }

    /**
     * 第一次初始化Container用来存储云控数据的容器，此处无逻辑
     */
    @Override
    public void initializeConfigContainer(final Context context, final PopLayer popLayer) {
    }

    /**
     * 获取云控信息
     */
    @Override
    public String getConfigItemByKey(Context context, final String key) {
        return OrangeConfig.getInstance().getConfig(mConfigGroup, key, "");
    }

    /**
     * 监听云控信息变化
     */
    @Override
    public void addConfigObserver(Context context, final PopLayer popLayer) {
        OrangeConfig.getInstance().registerListener(new String[]{mConfigGroup}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String groupName, Map<String, String> s) {
                try {
                    String configVersion = CNPoplayer.getValueByKey(s, CNPoplayer.KEY_CONFIG_VERSION, null);
                    String fromCahche = CNPoplayer.getValueByKey(s, CNPoplayer.KEY_FROM_CACHE, null);
                    PopLayerLog.Logi("CNPoplayer onConfigUpdate configVersion,fromCache = %s,%s", configVersion, fromCahche);
                    // Reloads only this adapter's domain, so updates to one group do not refresh
                    // the other two.
                    popLayer.updateCacheConfigAsync(mDomain);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }, false);
    }
}
