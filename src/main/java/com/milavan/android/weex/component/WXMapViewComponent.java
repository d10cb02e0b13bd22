/*
 * Map container whose host view is an AMap MapView. initComponentHostView creates the view, starts
 * it with onCreate, takes its AMap controller and then calls the setUpMap hook, in that order.
 * Child markers fetch the view through getMapView, and the activity's resume, pause and destroy
 * events are forwarded to it.
 */
package com.milavan.android.weex.component;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Map container: its host view is an AMap MapView, whose controller is kept in mAMap and set up
 * once by setUpMap. Markers are its children.
 */
public class WXMapViewComponent extends WXVContainer<MapView> {

    protected AMap mAMap;
    protected MapView mMapView;

    public WXMapViewComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public WXMapViewComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public WXMapViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected MapView initComponentHostView(Context context) {
        mMapView = new MapView(context);
        // The MapView needs onCreate before getMap and any drawing; no saved state is passed, so
        // the map always starts fresh.
        mMapView.onCreate(null);
        mAMap = mMapView.getMap();
        // Runs after mAMap is set, so the hook can configure the controller directly.
        setUpMap();
        return mMapView;
    }

    protected void setUpMap() {
    }

    public MapView getMapView() {
        return mMapView;
    }

    @Override
    public void onActivityResume() {
        // The host view is null until initComponentHostView has run, so lifecycle events that
        // arrive earlier are dropped.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onActivityPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onActivityDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
