/*
 * Runs a Weex map marker on an AMap view that adds a draggable, flat marker and later swaps in an
 * icon loaded from a URL through Phenix. The constructors only forward to the parent component.
 * The icon load is asynchronous, and its success callback reads mMarker, so initMarker must
 * already have set it. A failed or cancelled load changes nothing, so the marker keeps whatever
 * icon it had.
 */
package com.milavan.android.weex.component;

import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public class TMSWeexMapMarkerComponent extends WXMapMarkerComponent {


    public TMSWeexMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public TMSWeexMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public TMSWeexMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public TMSWeexMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    /**
     * Adds the marker to the map at once, with no icon in its options, so a later setMarkerIcon
     * call only has to update the existing mMarker rather than add a new one.
     */
    @Override
    protected void initMarker() {

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.draggable(true);
        markerOption.setFlat(true);
        mMarker = mMapView.getMap().addMarker(markerOption);
    }

    @Override
    protected void setMarkerIcon(String imageUrl){
        // A null or empty URL skips loading entirely, leaving the current icon in place.
        if (!TextUtils.isEmpty(imageUrl)) {
            Phenix.instance()
                    .load(imageUrl)
                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                            // Runs only when Phenix delivers an image, possibly well after
                            // setMarkerIcon has returned.
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(succPhenixEvent.getDrawable().getBitmap());
                            // Put the icon into the marker options as well as setting it on the marker directly.
                            MarkerOptions options = mMarker.getOptions();
                            options.icon(bitmap);
                            mMarker.setMarkerOptions(options);
                            mMarker.setIcon(bitmap);
                            return true;
                        }
                    }).failListener(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                    // A failed load is swallowed with no retry and no change to the marker.
                    return true;
                }
            }).cancelListener(new IPhenixListener<PhenixEvent>() {
                @Override
                public boolean onHappen(PhenixEvent phenixEvent) {
                    // A cancelled load is treated the same as a failure: the marker is left
                    // untouched.
                    return true;
                }
            }).fetch();
        }
    }
}
