// Stand-in for AMap navigation SDK: a calculated route drawn on a map (kept as state: path, point pictures,
// colours; nothing is drawn).
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.RouteOverlayOptions;

/**
 * This stub ignores the map and context and draws nothing, whereas the SDK overlay draws the route
 * and its point pictures on the map.
 */
public class RouteOverLay {
    private final AMapNaviPath mPath;
    private RouteOverlayOptions mOptions;
    private Bitmap mStart;
    private Bitmap mEnd;
    private Bitmap mWay;
    private int[] mColors;
    private boolean mOnMap;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        mPath = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        mStart = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        mEnd = bitmap;
    }

    public void setWayPointBitmap(Bitmap bitmap) {
        mWay = bitmap;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return mOptions;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        mOptions = options;
    }

    public void addToMap(int[] colors, int[] wayPointIndex) {
        mColors = colors;
        mOnMap = true;
    }

    public void removeFromMap() {
        mOnMap = false;
    }

    public boolean isOnMap() {
        return mOnMap;
    }

    public AMapNaviPath getPath() {
        return mPath;
    }
}
