// Stand-in for AMap navigation SDK: how a route overlay is drawn.
package com.amap.api.navi.model;

public class RouteOverlayOptions {
    private float lineWidth;

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
