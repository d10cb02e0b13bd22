// Stand-in for AMap 3D map SDK: the map controller: keeps the style, location style, markers and the shown bounds (nothing is drawn).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private String customMapStylePath;
    private boolean mapCustomEnable;
    private MyLocationStyle myLocationStyle;
    private LatLngBounds shownBounds;
    private final List<Marker> markers = new ArrayList<>();

    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Only the bounds are kept and nothing moves; the padding is dropped, while the AMap map moves
     * its camera to show them.
     */
    public void moveCamera(CameraUpdate update) {
        shownBounds = update.bounds;
    }

    public LatLngBounds getShownBounds() {
        return shownBounds;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }
}
