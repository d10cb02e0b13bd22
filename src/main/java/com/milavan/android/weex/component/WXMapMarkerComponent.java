/*
 * Marker child of a map container. When its host view is built under a WXMapViewComponent, it
 * borrows that parent's MapView and calls the initMarker hook, which is meant to set mMarker. The
 * position and title props rewrite the marker's options only while mMarker is non-null. The icon
 * prop passes straight to the setMarkerIcon hook. The component's own view is a bare View; what
 * shows on screen is the marker on the parent's map.
 */
package com.milavan.android.weex.component;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * A marker on the parent map component's map. initMarker places it when the component is
 * created; the "position" prop ([lng, lat]) and "title" prop go into its options, the "icon" prop
 * hands the icon URL to setMarkerIcon.
 */
public class WXMapMarkerComponent extends WXComponent<View> {

    /**
     * Null until initMarker assigns it; the position and title setters skip their work while it is
     * null.
     */
    protected Marker mMarker;
    protected MapView mMapView;

    public WXMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public WXMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public WXMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        if (getParent() instanceof WXMapViewComponent) {
            // Holds whatever the parent set in its own initComponentHostView, so it is null if the
            // parent's host view has not been built yet.
            mMapView = ((WXMapViewComponent) getParent()).getMapView();
            initMarker();
        }
        // A placeholder view that keeps the component in the Weex tree; nothing is drawn in it.
        return new View(context);
    }

    protected void initMarker() {
    }

    @WXComponentProp(name = "position")
    public void setPosition(String position) {
        JSONArray point = JSON.parseArray(position);
        // The array is [lng, lat], so index 1 is the latitude: "[120.1, 30.2]" gives LatLng(30.2,
        // 120.1). A one-element array leaves the marker unchanged, and elements past the second
        // are ignored.
        if (mMarker != null && point != null && point.size() > 1) {
            mMarker.setMarkerOptions(mMarker.getOptions().position(new LatLng(point.getDouble(1), point.getDouble(0))));
        }
    }

    @WXComponentProp(name = "title")
    public void setTitle(String title) {
        if (mMarker != null) {
            // Edits the marker's current options and sets them back, so its position and other
            // options are kept.
            mMarker.setMarkerOptions(mMarker.getOptions().title(title));
        }
    }

    @WXComponentProp(name = "icon")
    public void setIcon(String url) {
        setMarkerIcon(url);
    }

    protected void setMarkerIcon(String imageUrl) {
    }
}
