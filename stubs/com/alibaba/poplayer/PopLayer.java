// Stand-in for PopLayer: takes pop events (local broadcast "com.alibaba.poplayer.PopLayer.action.POP") and keeps
// each with the page config its adapter returns for it; it draws no layer.
package com.alibaba.poplayer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.poplayer.layermanager.ILayerMgrAdapter;
import com.alibaba.poplayer.layermanager.LayerManager;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.norm.ILogAdapter;
import com.alibaba.poplayer.utils.PopLayerLog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class PopLayer {
    public static final String ACTION_POP = "com.alibaba.poplayer.PopLayer.action.POP";

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }

    /** One event taken: its URI, its param, and the page config found for it (or empty). */
    public static class PopEvent {
        public final String uri;
        public final String param;
        public final String config;

        PopEvent(String uri, String param, String config) {
            this.uri = uri;
            this.param = param;
            this.config = config;
        }
    }

    private final IFaceAdapter faceAdapter;
    private final IConfigAdapter[] configAdapters;
    private final ILayerMgrAdapter layerMgrAdapter;
    private final List<Class<?>> viewTypes = new ArrayList<>();
    private final List<PopEvent> events = new ArrayList<>();
    private LayerManager layerManager;
    private Application application;
    private int[] domainUpdates = new int[4];

    public PopLayer(IFaceAdapter faceAdapter, IConfigAdapter pageAdapter, IConfigAdapter appAdapter,
                    IConfigAdapter viewAdapter, ILayerMgrAdapter layerMgrAdapter) {
        this.faceAdapter = faceAdapter;
        this.configAdapters = new IConfigAdapter[]{pageAdapter, appAdapter, viewAdapter};
        this.layerMgrAdapter = layerMgrAdapter;
    }

    public void setup(Application application) {
        this.application = application;
        for (IConfigAdapter adapter : configAdapters) {
            adapter.initializeConfigContainer(application, this);
            adapter.addConfigObserver(application, this);
        }
        faceAdapter.registerNavPreprocessor(application, this);
        faceAdapter.registerTrackViewTypes(application, this);
        layerManager = new LayerManager(layerMgrAdapter);
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String uri = intent.getStringExtra("event");
                String config = configAdapters[0].getConfigItemByKey(context, uri);
                events.add(new PopEvent(uri, intent.getStringExtra("param"), config));
                PopLayerLog.Logi("PopLayer event %s config %s", uri, config);
            }
        }, new IntentFilter(ACTION_POP));
    }

    public void registerLogAdapter(ILogAdapter adapter) {
        PopLayerLog.setLogAdapter(adapter);
    }

    public void registerViewType(Class<?> viewType) {
        viewTypes.add(viewType);
    }

    public List<Class<?>> getViewTypes() {
        return viewTypes;
    }

    /** Domain 1 app, 2 page, 3 view: a config change asks for that domain to be read again. */
    public void updateCacheConfigAsync(int domain) {
        if (domain > 0 && domain < domainUpdates.length) {
            domainUpdates[domain]++;
        }
    }

    public int getDomainUpdateCount(int domain) {
        return domainUpdates[domain];
    }

    public List<PopEvent> getEvents() {
        return events;
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public long getCurrentTimeStamp() {
        return faceAdapter.getCurrentTimeStamp(application);
    }
}
