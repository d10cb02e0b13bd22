/*
 * Extends the map module with location and route planning for Weex scripts. location and
 * lastLocation answer once; startLocation registers a LocationListener that answers once or keeps
 * answering until it is stopped. Keep-alive listeners are tracked in mLocationListeners, so
 * stopLocation (by tag or all at once) and onActivityDestroy can unregister them from the
 * LocationManager singleton. Locations and route results are serialized with the shared Jackson
 * mapper and then reparsed by fastjson, so each callback receives a JSON object built from a
 * buildResultMap base.
 */
package com.milavan.android.weex.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.milavan.android.weex.amap.ext.util.PointUtils;
import com.milavan.android.weex.amap.ext.util.TMSWeexConstant;
import com.milavan.android.weex.util.CallbackUtils;
import com.milavan.wireless.sdk.map.LocationManager;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TMSWeexMapModule extends WXMapModule {
    /**
     * Holds only keep-alive listeners. One-shot listeners are not added here and remove themselves
     * after their first update.
     */
    private List<LocationListener>    mLocationListeners = new ArrayList<>();
    /**
     * One mapper is shared by all instances and listeners. Its configuration lets any SDK bean
     * serialize even when it has unknown or empty properties.
     */
    private static ObjectMapper mObjectMapper = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)    // 忽略null
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)    // 忽略unknownProperty
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)    // 忽略InvalidDefinitionException
            .setPropertyNamingStrategy(PropertyNamingStrategy.LOWER_CAMEL_CASE);    // 驼峰命名

    /**
     * Unregisters every tracked keep-alive listener so that none keeps answering after the page's
     * activity is gone.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        removeAllLocationListeners();
    }

    @JSMethod
    public void location(final JSCallback callback) {
        // A one-shot request: the listener answers on the first location update and then detaches.
        LocationManager.getInstance().registerLocationListener(mWXSDKInstance.getContext(), new LocationManager.onLocationListener() {
            @Override
            public void onLocationChanged(boolean success, AMapLocation aMapLocation) {
                // Unregistering first ensures that later updates from the manager do not invoke
                // this callback again.
                LocationManager.getInstance().unRegisterLocationListener(this);
                Map<String, Object> result = CallbackUtils.buildResultMap(success, null);
                if (aMapLocation != null) {
                    try {
                        // The AMapLocation is turned into a Jackson string and reparsed with
                        // fastjson. If serialization fails, "location" is simply left out while
                        // the success flag stays as reported.
                        result.put("location",
                                JSON.parseObject(mObjectMapper.writeValueAsString(aMapLocation)));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
                callback.invoke(result);
            }
        });
    }

    /**
     * 获取连续定位信息
     * 定位结果更新时会有通知，但是资源需要手动关闭
     * @param param
     * @param callback
     */
    @JSMethod
    public void startLocation(JSONObject param, final JSCallback callback) {
        if (callback == null) {
            return;
        }
        
        // Defaults apply when param is null or lacks a key: keepAlive false, tag null. A read
        // error keeps whatever was read before it.
        boolean keepAlive = false;
        String  tag       = null;
        if (param != null) {
            try {
                if (param.containsKey("keepAlive")) {
                    keepAlive = param.getBooleanValue("keepAlive");
                }
                if (param.containsKey("tag")) {
                    tag = param.getString("tag");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LocationListener listener = new LocationListener(keepAlive, callback, tag);
        // Only keep-alive listeners are tracked, because only they need to be found later by
        // stopLocation or on destroy.
        if (keepAlive) {
            mLocationListeners.add(listener);
        }
        LocationManager.getInstance().registerLocationListener(mWXSDKInstance.getContext(), listener);
    }

    @JSMethod
    public void stopLocation(final JSONObject param, final JSCallback callback) {
        // With no param, every tracked listener is stopped and success is reported.
        if (param == null) {
            removeAllLocationListeners();
            if (callback != null) {
                callback.invoke(CallbackUtils.buildResultMap(true, null));
            }
            return;
        }

        String tag  = null;
        if (param.containsKey("tag")) {
            tag = param.getString("tag");
        }

        boolean success = true;
        // A param without "tag" is treated the same as a null param and stops every tracked
        // listener.
        if (tag == null) {
            removeAllLocationListeners();
        } else {
            // Matches are gathered first because removeLocationListener removes from
            // mLocationListeners, and doing that while iterating the same list would throw. For
            // example, tags a, a, b with {"tag":"a"} remove two listeners and keep b.
            List<LocationListener> tmpList = new ArrayList<>();
            for (LocationListener listener : mLocationListeners) {
                if (tag.equals(listener.getTag())) {
                    tmpList.add(listener);
                }
            }
            if (tmpList.size() > 0) {
                for (LocationListener listener : tmpList) {
                    removeLocationListener(listener);
                }
            } else {
                // Reports failure when no tracked listener carries the tag, so the script can tell
                // that nothing was stopped.
                success = false;
            }
        }
        if (callback != null) {
            callback.invoke(CallbackUtils.buildResultMap(success, null));
        }
    }

    /**
     * Removes the listener both from the manager and from the tracking list, keeping the two in
     * step.
     */
    private void removeLocationListener(LocationManager.onLocationListener listener) {
        if (listener != null) {
            LocationManager.getInstance().unRegisterLocationListener(listener);
            mLocationListeners.remove(listener);
        }
    }

    private void removeAllLocationListeners() {
        // Only tracked keep-alive listeners are reached here. A pending one-shot listener stays
        // registered until its own update removes it.
        for (LocationManager.onLocationListener listener : mLocationListeners) {
            LocationManager.getInstance().unRegisterLocationListener(listener);
        }

        mLocationListeners.clear();
    }
    
    /**
     * 获取当前定位点
     * @param callback
     */
    @JSMethod
    public void lastLocation(final JSCallback callback) {
        AMapLocation lastLocation = LocationManager.getInstance().getLastLocation();
        // Success simply reflects whether the manager has a cached location.
        Map<String, Object> result = CallbackUtils.buildResultMap(lastLocation != null, null);
        if (lastLocation != null) {
            try {
                result.put("location", JSON.parseObject(mObjectMapper.writeValueAsString(lastLocation)));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        callback.invoke(result);
    }

    /**
     * 路径规划
     * @param param
     * @param callback
     */
    @JSMethod
    public void routeSearch(JSONObject param, final JSCallback callback) {
        try {
            // A missing startPoint, endPoint, lat or lng throws here, and the catch below answers
            // with a failure result.
            JSONObject startJson = param.getJSONObject("startPoint");
            LatLonPoint start = new LatLonPoint(startJson.getDouble("lat"),
                    startJson.getDouble("lng"));
            JSONObject endJson = param.getJSONObject("endPoint");
            LatLonPoint end = new LatLonPoint(endJson.getDouble("lat"),
                    endJson.getDouble("lng"));

            // route types: 1 bus, 2 drive, 3 walk, 4 ride (default)
            int routeType = TMSWeexConstant.ROUTE_TYPE_RIDE;
            if (param.containsKey("routeType")) {
                routeType = param.getInteger("routeType");
            }

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            // A search object per call, so each search answers its own callback.
            RouteSearch routeSearch = new RouteSearch(mWXSDKInstance.getContext().getApplicationContext());
            routeSearch.setRouteSearchListener(new OnRouteSearchListener(callback));
            // Bus mode and nightFlag default to 0. city is passed as given and may be null.
            if (TMSWeexConstant.ROUTE_TYPE_BUS == routeType) {
                int mode = 0;
                if (param.containsKey("mode")) {
                    mode = param.getInteger("mode");
                }
                int nightFlag = 0;
                if (param.containsKey("nightFlag")) {
                    nightFlag = param.getInteger("nightFlag");
                }
                String city = param.getString("city");

                routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, mode, city, nightFlag));
            } else if(TMSWeexConstant.ROUTE_TYPE_DRIVE == routeType) {
                int mode = 0;
                if (param.containsKey("mode")) {
                    mode = param.getInteger("mode");
                }

                // passedByPoints and each entry of avoidpolygons are converted to point lists by
                // PointUtils. avoidpolygons is a list of such lists, one per polygon.
                List<LatLonPoint> passedByPoints = PointUtils.buildLatLonPointList(param.getJSONArray("passedByPoints"));
                List<List<LatLonPoint>> avoidpolygons = new ArrayList<>();
                JSONArray jsonArray = param.getJSONArray("avoidpolygons");
                // A missing avoidpolygons array leaves the polygon list empty instead of throwing.
                for (int i = 0; jsonArray != null && i < jsonArray.size(); i ++) {
                    List<LatLonPoint> list = PointUtils.buildLatLonPointList(jsonArray.getJSONArray(i));
                    avoidpolygons.add(list);
                }

                String avoidRoad = param.getString("avoidRoad");

                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                        passedByPoints, avoidpolygons, avoidRoad));
            } else if(TMSWeexConstant.ROUTE_TYPE_WALK == routeType) {
                routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
            } else if(TMSWeexConstant.ROUTE_TYPE_RIDE == routeType) {
                routeSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo));
            }
        } catch (Exception e) {
            // Any failure while building the query answers once with success false. Searches that
            // started successfully answer later through OnRouteSearchListener.
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, null));
        }
    }

    /**
     * An inner class so that it can reach the module's instance, tracking list and removal
     * helpers. The tag lets stopLocation pick out this listener.
     */
    private class LocationListener implements LocationManager.onLocationListener {
        private boolean mKeepAlive;
        private JSCallback mCallback;
        private String mTag;

        public String getTag() {
            return mTag;
        }

        public LocationListener(boolean keepAlive, JSCallback callback, String tag) {
            mKeepAlive = keepAlive;
            mCallback = callback;
            mTag = tag;
        }

        @Override
        public void onLocationChanged(boolean success, AMapLocation aMapLocation) {
            // Once the Weex instance is destroyed, this listener and all tracked ones are
            // unregistered, and no answer is sent to the dead page.
            if (mWXSDKInstance.isDestroy()) {
                removeLocationListener(this);
                removeAllLocationListeners();
                return;
            }

            Map<String, Object> result = CallbackUtils.buildResultMap(success, null);
            if (aMapLocation != null) {
                try {
                    result.put("location", JSON.parseObject(mObjectMapper.writeValueAsString(aMapLocation)));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }

            // Keep-alive listeners answer on every update. Others detach first and then answer
            // once.
            if (mKeepAlive) {
                mCallback.invokeAndKeepAlive(result);
            } else {
                removeLocationListener(this);
                mCallback.invoke(result);
            }
        }
    }

    /**
     * A static nested class, so it keeps only the callback and not the module. One instance serves
     * one search.
     */
    private static class OnRouteSearchListener implements RouteSearch.OnRouteSearchListener {
        private JSCallback mCallback;

        public OnRouteSearchListener(JSCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int rCode) {
            doCallback(result, rCode);
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
            doCallback(result, rCode);
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
            doCallback(result, rCode);
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int rCode) {
            doCallback(result, rCode);
        }

        /**
         * success is always true here. The SDK's rCode is passed as "errorCode", so the script
         * must read that key to tell whether the search actually succeeded.
         */
        private void doCallback(Object result, int rCode) {
            if (mCallback != null) {
                Map<String, Object> resultData = CallbackUtils.buildResultMap(true, null);
                try {
                    resultData.put("routeData", JSON.parseObject(mObjectMapper.writeValueAsString(result)));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                resultData.put("errorCode", rCode);
                mCallback.invoke(resultData);
            }
        }
    }
}
