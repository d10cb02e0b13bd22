// Stand-in for AMap 3D map SDK: the settings of a map marker.
package com.amap.api.maps.model;

public class MarkerOptions {
    private boolean draggable;
    private boolean flat;
    private BitmapDescriptor icon;
    private LatLng position;
    private String title;

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The title is stored, but unlike the AMap class, no getter reads it back.
     */
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
