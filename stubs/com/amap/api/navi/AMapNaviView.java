// Stand-in for AMap navigation SDK: the navigation map view; holds its AMap, options and listener.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

/**
 * This stub shows no map, its lifecycle calls do nothing and settings are only stored, unlike the
 * AMap SDK view, which renders and drives the navigation map.
 */
public class AMapNaviView extends FrameLayout {
    private final AMap mMap = new AMap();
    private AMapNaviViewOptions mOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener mListener;
    private boolean mTrafficLine = true;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mListener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        mListener = listener;
    }

    public AMap getMap() {
        return mMap;
    }

    public AMapNaviViewOptions getViewOptions() {
        return mOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        mOptions = options;
    }

    public void setTrafficLine(boolean show) {
        mTrafficLine = show;
    }

    /** The back button of the view: asks the listener. */
    public boolean performNaviBack() {
        return mListener != null && mListener.onNaviBackClick();
    }
}
