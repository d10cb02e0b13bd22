package com.milavan.middleware.common.poplayer;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayerconsole.debug.PopLayerDebugManager;
import com.milavan.sdk.common.util.ContextUtil;

import java.util.Map;

/**
 * 页内弹层
 */
public class CNPoplayer extends PopLayer {

    // 日志标识
    public static final String TAG = "CNPoplayer";

    /** 配置相关的字段 */

    /** 最上层页面容器为空的事件 */
    public static final String EVENT_ACTIVITY_CONTAINER_EMPTY = "Self";

    /** app属性和设备判断配置 */
    public static final String CONFIG_GROUP_APP = "android_poplayer_app";
    /** 页面触发/展示弹层配置 */
    public static final String CONFIG_GROUP_PAGE = "android_poplayer";
    /** View怎么展示弹层的配置 */
    public static final String CONFIG_GROUP_VIEW = "android_poplayer_view";
    /** 弹层管理模块配置 */
    public static final String CONFIG_GROUP_LAYER_MANAGER = "android_layermanager";

    /** 配置版本字段 */
    public static final String KEY_CONFIG_VERSION = "configVersion";
    /** 是否读自缓存的字段 */
    public static final String KEY_FROM_CACHE = "fromCache";

    /**
     * 单例
     */
    private static volatile CNPoplayer sInstance;
    /**
     * Empty array used only as the lock object for creating the singleton.
     */
    private static final byte[] mLock = new byte[0];

    /**
     * 获取单例
     *
     * @return CNPoplayer
     */
    public static CNPoplayer getInstance() {
        // Double-checked creation: threads that find an instance already there skip the lock.
        if (sInstance == null) {
            synchronized (mLock) {
                if (sInstance != null) {
                    return sInstance;
                } else {
                    sInstance = new CNPoplayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * 构造
     */
    public CNPoplayer() {
        // Adapter order matters: PopLayer's constructor takes the face, page, app, view and
        // layer-manager adapters in this position.
        super(
                new CNFaceAdapter(), // 浮层 UI 和 当前的时间
                new CNConfigAdapter(2, CONFIG_GROUP_PAGE), // 页面弹层的时机
                new CNConfigAdapter(1, CONFIG_GROUP_APP), // APP信息
                new CNConfigAdapter(3, CONFIG_GROUP_VIEW), // 浮层展现在view上的信息
                new CNLayerMgrAdapter() // 浮层管理
        );
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        // 基础初始化
        setup(application);
        // log 打印
        registerLogAdapter(new CNLogAdapter());
        // 注册弹层调试插件
        WVPluginManager.registerPlugin("WVPopLayerManager", PopLayerDebugManager.class, true);
    }

    /**
     * 取key对应的云控数据、代码片段
     *
     * @param configMap 云控城容器
     * @param key       key
     * @param value     未取到配置默认返回值
     */
    public static String getValueByKey(Map<String, String> configMap, String key, String value) {
        // Returns the default when the map or key is null or the key is absent. A key that is
        // present but maps to null returns null, not the default.
        return (configMap == null || key == null || !configMap.containsKey(key)) ? value : configMap.get(key);
    }

    /**
     * 触发事件
     */
    public void actionPop(String eventName) {
        actionPop(eventName, null, null);
    }

    /**
     * 触发事件
     *
     * @param eventName 事件名称
     * @param bundle    参数
     */
    public void actionPop(String eventName, Bundle bundle) {
        actionPop(eventName, bundle, null);
    }

    /**
     * 触发事件
     *
     * @param eventName 事件名称
     * @param params    参数
     */
    public void actionPop(String eventName, Map<String, String> params) {
        actionPop(eventName, null, params);
    }

    /**
     * 触发事件
     *
     * @param eventName 事件名称
     * @param bundle    参数
     * @param params    参数
     */
    public void actionPop(String eventName, Bundle bundle, Map<String, String> params) {
        // 事件名称
        if (eventName == null) {
            return;
        }
        String requestEventName = "poplayer://" + eventName;
        // 参数
        String queryString = generateQueryString(bundle, params);
        // 发送到主动触发事件监听器
        Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
        intent.putExtra("event", requestEventName);
        // The "param" extra is left out when there are no parameters or encoding failed.
        if (queryString != null) {
            intent.putExtra("param", queryString);
        }
        PopLayerLog.Logi("%s actionPop event,param = %s,%s", TAG, requestEventName, queryString);
        // Sent through LocalBroadcastManager, so only receivers inside this app process get the
        // event.
        LocalBroadcastManager.getInstance(ContextUtil.getContext()).sendBroadcast(intent);
    }

    /**
     * 触发Fragment事件
     *
     * @param eventName 事件名称
     */
    public void actionPopIfFragment(String eventName) {
        actionPopIfFragment(eventName, null, null);
    }

    /**
     * 触发Fragment事件
     *
     * @param eventName 事件名称
     * @param bundle    参数
     */
    public void actionPopIfFragment(String eventName, Bundle bundle) {
        actionPopIfFragment(eventName, bundle, null);
    }

    /**
     * 触发Fragment事件
     *
     * @param eventName 事件名称
     * @param params    参数
     */
    public void actionPopIfFragment(String eventName, Map<String, String> params) {
        actionPopIfFragment(eventName, null, params);
    }

    /**
     * 触发Fragment事件
     *
     * @param eventName 事件名称
     * @param bundle    参数
     * @param params    参数
     */
    public void actionPopIfFragment(String eventName, Bundle bundle, Map<String, String> params) {
    }

    /**
     * 根据Bundle和Map创建参数String
     *
     * @param bundle bundle
     * @param params map
     */
    private String generateQueryString(Bundle bundle, Map<String, String> params) {
        // Returns null when both the bundle and the map are null or empty, so no "param" extra is
        // added.
        if ((bundle == null || bundle.size() <= 0) && (params == null || params.size() <= 0)) {
            return null;
        }
        try {
            final UrlBuilder builder = new UrlBuilder("poplayer", "param");
            builder.addParam(bundle);
            builder.addParam(params);
            // Any exception from building the URI is printed and leads to null, as if there were
            // no parameters.
            return builder.buildUri().getEncodedQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 事件Builder
     */
    public static class EventBuilder {

        /** 事件字符串 */
        private StringBuilder mEvent = new StringBuilder();

        /**
         * 添加分段
         *
         * @param stage 分段
         */
        public EventBuilder append(String stage) {
            if (stage != null) {
                // Each segment is added with a leading dot, and null segments are skipped.
                mEvent.append(".").append(stage);
            }
            return this;
        }

        /**
         * 生成事件字符串
         */
        public String build() {
            if (mEvent.length() > 0) {
                // Removes the leading dot from the buffer itself, not from a copy. After
                // append("a").append("b"), the first build returns "a.b" and a second build
                // returns ".b".
                mEvent.deleteCharAt(0);
            }
            return mEvent.toString();
        }
    }
}
