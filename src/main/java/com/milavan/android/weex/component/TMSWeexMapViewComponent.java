/*
 * Extends the map component so that it applies a custom map style file when one exists and sets a
 * 1000 ms interval on the my-location style. It also exposes JS methods that fit the camera to a
 * set of points and restyle the my-location marker: its icon, its location type and its accuracy
 * circle. Each JS method answers through its callback with a result map built by CallbackUtils,
 * and any exception is caught and reported as a failure instead of propagating to the bridge. The
 * three style methods start from the style the map currently reports, or a new one when it reports
 * none, change only their own settings and set the style back on the map.
 */
package com.milavan.android.weex.component;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.milavan.android.weex.amap.ext.util.PointUtils;
import com.milavan.android.weex.util.CallbackUtils;
import com.milavan.android.weex.util.MapUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXViewUtils;

import java.io.File;
import java.util.List;

public class TMSWeexMapViewComponent extends WXMapViewComponent {

    public TMSWeexMapViewComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public TMSWeexMapViewComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public TMSWeexMapViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Runs after the parent's setup, so the settings below are applied on top of it. The custom
     * style path is set before custom styling is enabled, and both happen only when the file
     * exists and is a regular file. Otherwise the default map style stays.
     */
    @Override
    protected void setUpMap() {
        super.setUpMap();
        File file = MapUtil.getFile(getInstance().getContext());
        if (file.exists() && file.isFile()) {
            mAMap.setCustomMapStylePath(file.getAbsolutePath());
            mAMap.setMapCustomEnable(true);
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(1000);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 显示所有输入点的视图
     */
    @JSMethod
    public void showLatLngBounds(JSONObject params,JSCallback callback){
        try {
            int padding = params.containsKey("padding") ? params.getInteger("padding") : 0;
            int intPadding = (int) WXViewUtils.getRealPxByWidth(padding);
            JSONArray includePointsArray = params.containsKey("includePoints") ? params.getJSONArray("includePoints") : null;
            List<LatLng> pointsList = PointUtils.buildLatLngList(includePointsArray);
            boolean isSuccess = false;
            if(pointsList != null && pointsList.size() >= 1){
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                //根据坐标点进行缩放
                for(LatLng item: pointsList){
                    if(item != null){
                        builder.include(item);
                    }
                }

                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), intPadding));
                isSuccess = true;
            }
            callback.invoke(CallbackUtils.buildResultMap(isSuccess, null));
        }catch (Exception e){
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, "失败"));
        }
    }

    /**
     * Loads the image at "url" asynchronously and installs it as the my-location icon. The
     * callback is invoked from exactly one of the success, failure or cancel listeners, not when
     * this method returns. The try block only covers starting the request, so errors raised inside
     * the listeners are not caught here.
     */
    @JSMethod
    public void myLocationIcon(JSONObject params,final JSCallback callback){
        try {
            String url = params.getString("url");
            Phenix.instance().load(url).succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    MyLocationStyle myLocationStyle = mAMap.getMyLocationStyle();
                    if(myLocationStyle == null){
                        myLocationStyle = new MyLocationStyle();
                    }
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(event.getDrawable().getBitmap()));//设置小蓝点的图标
                    // An anchor of 0.5, 0.5 centres the bitmap on the location point rather than
                    // hanging it from a corner.
                    myLocationStyle.anchor(0.5f,0.5f);
                    mAMap.setMyLocationStyle(myLocationStyle);
                    callback.invoke(CallbackUtils.buildResultMap(true,null));
                    return true;
                }
            }).failListener(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent event) {
                    callback.invoke(CallbackUtils.buildResultMap(false,"图片加载失败"));
                    return true;
                }
            }).cancelListener(new IPhenixListener<PhenixEvent>() {
                @Override
                public boolean onHappen(PhenixEvent event) {
                    callback.invoke(CallbackUtils.buildResultMap(false,"图片加载取消"));
                    return true;
                }
            }).fetch();
        }catch (Exception e){
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, "失败"));
        }
    }

    /**
     * "type" is passed unchanged to the map as the location type. If the key is missing, unboxing
     * the null Integer throws a NullPointerException, and the caller gets the generic failure
     * result.
     */
    @JSMethod
    public void myLocationType(JSONObject params,final JSCallback callback){
        try {
            int type = params.getInteger("type");
            MyLocationStyle myLocationStyle = mAMap.getMyLocationStyle();
            if(myLocationStyle == null){
                myLocationStyle = new MyLocationStyle();
            }
            myLocationStyle.myLocationType(type);
            mAMap.setMyLocationStyle(myLocationStyle);
            callback.invoke(CallbackUtils.buildResultMap(true,null));
        }catch (Exception e){
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, "失败"));
        }
    }

    /**
     * Empty or missing colour strings leave the existing colours untouched.
     */
    @JSMethod
    public void locationAccuracyCircle(JSONObject params,final JSCallback callback){
        try {
            MyLocationStyle myLocationStyle = mAMap.getMyLocationStyle();
            if(myLocationStyle == null){
                myLocationStyle = new MyLocationStyle();
            }
            String radiusFillColor = params.getString("radiusFillColor");
            if(!TextUtils.isEmpty(radiusFillColor)) {
                myLocationStyle.radiusFillColor(Color.parseColor(radiusFillColor));//设置圆形的填充颜色
            }

            String strokeColor = params.getString("strokeColor");
            if(!TextUtils.isEmpty(strokeColor)) {
                myLocationStyle.strokeColor(Color.parseColor(strokeColor));//设置圆形的边框颜色
            }

            // A missing "strokeWidth" unboxes null and throws, which lands in the generic failure
            // branch. A value of 0 or less keeps the current width, and a positive value is
            // converted from Weex width units to pixels.
            float strokeWidth = params.getFloat("strokeWidth");
            if(strokeWidth > 0) {
                myLocationStyle.strokeWidth(WXViewUtils.getRealPxByWidth(strokeWidth));//设置圆形的边框粗细
            }
            mAMap.setMyLocationStyle(myLocationStyle);
            callback.invoke(CallbackUtils.buildResultMap(true,null));
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, e.getMessage()));
        } catch (Exception e){
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, "失败"));
        }
    }
}
