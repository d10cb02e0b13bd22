// Stand-in for AMap 3D map SDK: a marker placed on a map.
package com.amap.api.maps.model;

public class Marker {
    private MarkerOptions options;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.icon = options.getIcon();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
