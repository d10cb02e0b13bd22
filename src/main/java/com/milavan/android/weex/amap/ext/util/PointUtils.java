/*
 * Turns a JSON array of coordinate pairs into lists of AMap point types. Each public method hands
 * buildPointList a small IPointBuilder; the shared loop reads each pair and lets the builder
 * construct the matching object, so only the constructor differs between types.
 */
package com.milavan.android.weex.amap.ext.util;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类：JSONArray转为List
 *
 */
public class PointUtils {


    public static List<LatLonPoint> buildLatLonPointList(JSONArray data){
        // The cast holds because every element comes from LatLonPointBuilder.
        return (List<LatLonPoint>) buildPointList(data, new LatLonPointBuilder());
    }

    public static List<NaviLatLng> buildNaviLatLngList(JSONArray data){
        return (List<NaviLatLng>) buildPointList(data, new NaviLatLngBuilder());
    }

    public static List<LatLng> buildLatLngList(JSONArray data){
        return (List<LatLng>)buildPointList(data, new LatLngBuilder());
    }


    public static List<? extends Object>  buildPointList(JSONArray data, IPointBuilder<? extends Object> pointBuilder) {
        // Stays null when data is null or empty, so callers get null rather than an empty list.
        List<Object> dataList = null;
        if (data != null && data.size() > 0) {
            dataList = new ArrayList<Object>();
            for (int i = 0; i < data.size(); i++) {
                JSONArray jsonArray = data.getJSONArray(i);
                // Each inner pair is ordered longitude first: for [116.4, 39.9], lat is 39.9 and
                // lon is 116.4.
                double lat = jsonArray.getDouble(1);
                double lon = jsonArray.getDouble(0);
                dataList.add(pointBuilder.buildPoint(lat,lon));
            }
        }
        return dataList;
    }

    private static class LatLonPointBuilder implements  IPointBuilder<LatLonPoint> {

        @Override
        public LatLonPoint buildPoint(double lat, double lon) {
            return new LatLonPoint(lat,lon);
        }
    }

    private static class NaviLatLngBuilder implements IPointBuilder<NaviLatLng> {

        @Override
        public NaviLatLng buildPoint(double lat, double lon) {
            return new NaviLatLng(lat,lon);
        }
    }

    private static class LatLngBuilder implements IPointBuilder<LatLng> {

        @Override
        public LatLng buildPoint(double lat, double lon) {
            return new LatLng(lat,lon);
        }
    }

    /**
     * Builders receive latitude first, the argument order all three point constructors take.
     */
    private interface IPointBuilder<T>{
        T buildPoint(double lat,double lon);
    }
}
