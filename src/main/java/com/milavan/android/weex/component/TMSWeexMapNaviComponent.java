/*
 * Embeds an AMap navigation view in a Weex component and lets JavaScript plan routes, start and
 * stop navigation, and set route marker icons, while most SDK callbacks come back as Weex events.
 * initComponentHostView inflates the layout and wires the shared AMapNavi instance, the TTS
 * controller and the view listener to this component. A route request from startCalculate finishes
 * later in onCalculateRouteSuccess, which draws the route overlay. setNaviIcons loads marker
 * bitmaps off the main thread and calls the same drawing method, so icons can be set before or
 * after a route exists. Activity lifecycle calls are passed to the view, and destroy tears down
 * navigation, speech and bitmap references.
 */
package com.milavan.android.weex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.milavan.android.weex.R;
import com.milavan.android.weex.util.CallbackUtils;
import com.milavan.android.weex.util.MapUtil;
import com.milavan.middleware.common.config.Config;
import com.milavan.wireless.sdk.map.location.TTSController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * The Weex host view is the inflated layout; all navigation state lives in the fields below and is
 * shared by the JS methods and the SDK listeners.
 */
public class TMSWeexMapNaviComponent extends WXComponent<View> {

    /**
     * Taken from the inflated layout in initComponentHostView. Every lifecycle callback and every
     * options change goes through this view, so it must be set before initNavi runs.
     */
    private AMapNaviView mAMapNaviView;
    private TTSController mTtsManager;
    /**
     * Obtained through AMapNavi.getInstance with the application context. Both listeners are
     * registered on it in initNavi, and startCalculate, startNavi and stopNavi all act on it.
     */
    private AMapNavi mAMapNavi;
    /**
     * The map inside the navi view. It is the target that each RouteOverLay is drawn onto.
     */
    private AMap mAMap;
    /**
     * The overlay currently on the map, or null before the first route is drawn. addRouteOverLay
     * removes it before building a new one.
     */
    private RouteOverLay mRouteOverLay;

    /**
     * Set only by loadCarBitmap. Null means the car marker passed to the view options is cleared.
     */
    private Bitmap mCarBitmap;
    /**
     * Start, end and way point marker icons, filled together by loadNaviBitmaps. A null value
     * leaves the RouteOverLay default for that marker in place.
     */
    private Bitmap mStartPointBitmap;
    private Bitmap mEndPointBitmap;
    private Bitmap mWayPointBitmap;

    /**
     * All four constructors only forward to WXComponent, so the framework can create the component
     * through any of its signatures.
     */
    public TMSWeexMapNaviComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public TMSWeexMapNaviComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public TMSWeexMapNaviComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public TMSWeexMapNaviComponent(WXSDKInstance instance, WXVContainer vContainer, int type, BasicComponentData basicComponentData) {
        super(instance, vContainer, type, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null root, so it is not attached here; Weex attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.layout_map_navi, null);

        mAMapNaviView = view.findViewById(R.id.amnv_navi);

        // Must run after the lookup above, because initNavi uses mAMapNaviView on its first lines.
        initNavi(context);

        return view;
    }

    /**
     * Sets up speech, the navigation engine and the view options once per host view. Route drawing
     * is left entirely to addRouteOverLay.
     */
    private void initNavi(Context context) {
        //初始化语音管理器
        mTtsManager = TTSController.getInstance(context.getApplicationContext());
        mTtsManager.init();

        //初始化导航对象
        mAMapNavi = AMapNavi.getInstance(context.getApplicationContext());
        mAMapNavi.addAMapNaviListener(mAMapNaviListener);
        // The TTS controller is registered as a second navigation listener, so it gets the same
        // callbacks as mAMapNaviListener and can speak the prompts.
        mAMapNavi.addAMapNaviListener(mTtsManager);

        //初始化导航View
        mAMapNaviView.onCreate(null);
        // onCreate must come before getMap and getViewOptions below, which read state from the
        // created view.
        mAMapNaviView.setAMapNaviViewListener(mAMapNaviViewListener);

        mAMap = mAMapNaviView.getMap();
        AMapNaviViewOptions options = mAMapNaviView.getViewOptions();
        // With automatic drawing off, the view draws no route of its own; the route is shown only
        // through the RouteOverLay built in addRouteOverLay.
        options.setAutoDrawRoute(false);
        options.setCarBitmap(BitmapFactory.decodeResource(getInstance().getContext().getResources(),
                R.drawable.icon_map_car));
        // A new ARGB_8888 bitmap starts fully transparent, so this 1x1 image hides the four-corner
        // markers.
        options.setFourCornersBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        File file = MapUtil.getFile(getInstance().getContext());
        // The custom map style is applied only when the file exists and is a regular file.
        // Otherwise the default style stays.
        if (file.exists() && file.isFile()) {
            options.setCustomMapStylePath(file.getAbsolutePath());
        }
        // The options object is written back so the changes above take effect.
        mAMapNaviView.setViewOptions(options);
        mAMapNaviView.setTrafficLine(false);

        //设置模拟导航的行驶速度
        mAMapNavi.setEmulatorNaviSpeed(70);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        mAMapNaviView.onResume();
    }

    /**
     * Speech is stopped as well, so voice prompts do not keep playing while the page is paused.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        mAMapNaviView.onPause();
        //停止语音
        mTtsManager.stopSpeaking();
    }

    /**
     * The view is destroyed first, then navigation is stopped and the engine and speech objects
     * are destroyed, and finally the bitmap fields are dropped.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        mAMapNaviView.onDestroy();
        //导航结束
        mAMapNavi.stopNavi();
        //清理已经注册的导航对象
        mAMapNavi.destroy();
        //清理已经注册的语音管理器对象
        mTtsManager.destroy();
        //清理Bitmap
        releaseBitmap();
    }

    /**
     * Only clears the four bitmap fields so the objects can be collected. The bitmaps are not
     * recycled, and an overlay that already uses them keeps its own reference.
     */
    private void releaseBitmap() {
        if (mCarBitmap != null) {
            mCarBitmap = null;
        }

        if (mStartPointBitmap != null) {
            mStartPointBitmap = null;
        }

        if (mEndPointBitmap != null) {
            mEndPointBitmap = null;
        }

        if (mWayPointBitmap != null) {
            mWayPointBitmap = null;
        }
    }

    /**
     * Parses "lng,lat", with longitude first, and builds NaviLatLng(lat, lng). For example,
     * "10.5,20.25" gives lat 20.25 and lng 10.5. Empty input, a part count other than two (such as
     * "1,2,3") or a non-numeric part returns null.
     */
    private NaviLatLng buildNaviLatLng(String latLngStr) {
        if (!TextUtils.isEmpty(latLngStr)) {
            String[] latLngArr = latLngStr.split(",");
            if (2 == latLngArr.length) {
                try {
                    Double lng = Double.parseDouble(latLngArr[0]);
                    Double lat = Double.parseDouble(latLngArr[1]);
                    return new NaviLatLng(lat, lng);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * A null array gives null rather than an empty list, and startCalculate treats both the same.
     * Entries that do not parse are skipped quietly, so ["x", "10,20"] yields a single point.
     */
    private List<NaviLatLng> buildNaviLatLngList(JSONArray array) throws Exception {
        if (null == array) {
            return null;
        }

        List<NaviLatLng> naviLatLngs = new LinkedList<>();
        for (int index = 0; index < array.size(); index++) {
            String info = array.getString(index);
            NaviLatLng naviLatLng = buildNaviLatLng(info);
            if (naviLatLng != null) {
                naviLatLngs.add(naviLatLng);
            }
        }

        return naviLatLngs;
    }

    /**
     * The callback gets the boolean returned by the SDK call that was made. The computed route
     * arrives later through onCalculateRouteSuccess or onCalculateRouteFailure. Any exception,
     * including a null param or a non-numeric routeType, is caught and reported as false with a
     * message.
     */
    @JSMethod
    public void startCalculate(JSONObject param, JSCallback callback) {
        try {
            // The default 4 falls into the final else branch below, which plans a riding route.
            int routeType = 4; //默认是自行车
            if (param.containsKey("routeType")) {
                // If the key is present with a null value, unboxing throws here and the catch
                // block reports the failure.
                routeType = param.getInteger("routeType");
            }

            int strategy = 0; //驾车策略
            if (param.containsKey("strategy")) {
                strategy = param.getInteger("strategy");
            }

            JSONArray startPoints = null;
            if (param.containsKey("startList")) {
                startPoints = param.getJSONArray("startList");
            }

            JSONArray endPoints = null;
            if (param.containsKey("endList")) {
                endPoints = param.getJSONArray("endList");
            }

            JSONArray wayPoints = null;
            if (param.containsKey("wayList")) {
                wayPoints = param.getJSONArray("wayList");
            }

            List<NaviLatLng> startList = buildNaviLatLngList(startPoints);
            List<NaviLatLng> endList = buildNaviLatLngList(endPoints);
            List<NaviLatLng> wayList = buildNaviLatLngList(wayPoints);

            //路径规划, 终点必须存在, 起点可选
            boolean result = false;
            // When endList is missing or none of its entries parse, no route is requested and the
            // callback receives false with no message.
            if (endList != null && endList.size() >= 1) {
                //1, 2: 驾车; 3: 步行; 其他: 骑行
                if (1 == routeType || 2 == routeType) {
                    if (startList != null && startList.size() >= 1) {
                        result = mAMapNavi.calculateDriveRoute(startList, endList, wayList, strategy);
                    } else {
                        // Without any valid start point, the overload that takes no start points
                        // is called.
                        result = mAMapNavi.calculateDriveRoute(endList, wayList, strategy);
                    }
                } else if (3 == routeType) {
                    // Walk and ride requests take single points, so only the last entry of each
                    // list is used and way points are ignored. For example, starts [A, B] and ends
                    // [C, D] plan a walk from B to D.
                    NaviLatLng start = null;
                    if (startList != null && startList.size() > 0) {
                        start = startList.get(startList.size() - 1);
                    }

                    NaviLatLng end = endList.get(endList.size() - 1);

                    if (start == null) {
                        result = mAMapNavi.calculateWalkRoute(end);
                    } else {
                        result = mAMapNavi.calculateWalkRoute(start, end);
                    }
                } else {
                    // Same point selection as the walking branch, but the request goes to the
                    // riding calculation.
                    NaviLatLng start = null;
                    if (startList != null && startList.size() > 0) {
                        start = startList.get(startList.size() - 1);
                    }

                    NaviLatLng end = endList.get(endList.size() - 1);

                    if (start == null) { //单个参数
                        result = mAMapNavi.calculateRideRoute(end);
                    } else { //两个参数
                        result = mAMapNavi.calculateRideRoute(start, end);
                    }
                }
            }

            callback.invoke(CallbackUtils.buildResultMap(result, null));
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, "计算路径执行失败"));
        }
    }

    /**
     * With Config.showLog() true, type 2 is used, which is emulator mode at the speed set in
     * initNavi; otherwise type 1 is used. The SDK's boolean result is passed back unchanged.
     */
    @JSMethod
    public void startNavi(JSCallback callback) {
        //开启日志时使用模拟导航, 否则使用GPS导航
        int type = Config.showLog() ? 2 : 1;
        boolean result = mAMapNavi.startNavi(type);
        callback.invoke(CallbackUtils.buildResultMap(result, null));
    }

    /**
     * Always reports true, because stopNavi returns nothing that could be checked.
     */
    @JSMethod
    public void stopNavi(JSCallback callback) {
        mAMapNavi.stopNavi();
        callback.invoke(CallbackUtils.buildResultMap(true, null));
    }

    /**
     * Success is reported as soon as the downloads are scheduled, not when they finish. The catch
     * block only covers reading the parameters.
     */
    @JSMethod
    public void setNaviIcons(JSONObject params, JSCallback callback) {
        try {
            //车标地址只读取, 不加载
            String carUrl = null;
            if (params.containsKey("car")) {
                carUrl = params.getString("car");
            }

            String startUrl = null;
            if (params.containsKey("startPoint")) {
                startUrl = params.getString("startPoint");
            }

            String endUrl = null;
            if (params.containsKey("endPoint")) {
                endUrl = params.getString("endPoint");
            }

            String wayUrl = null;
            if (params.containsKey("wayPoint")) {
                wayUrl = params.getString("wayPoint");
            }

            // Missing keys pass null, and a null URL leads to a null bitmap for that marker.
            loadNaviBitmaps(startUrl, endUrl, wayUrl);

            callback.invoke(CallbackUtils.buildResultMap(true, null));
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, "设置图标失败"));
        }
    }

    /**
     * An empty URL clears the car marker right away. Otherwise the image is downloaded on an io
     * thread and applied on the main thread, where the view options may be changed.
     */
    private void loadCarBitmap(String carUrl) {
        if (TextUtils.isEmpty(carUrl)) {
            mCarBitmap = null;
            updateCarBitmap(mCarBitmap);
            return;
        }

        getImageFromNet(carUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        mCarBitmap = bitmap;
                        updateCarBitmap(mCarBitmap);
                    }
                });
    }

    /**
     * Reads the current options and changes only the car bitmap, so the other settings made in
     * initNavi are kept when the options are written back.
     */
    private void updateCarBitmap(Bitmap bitmap) {
        AMapNaviViewOptions options = mAMapNaviView.getViewOptions();
        if (options != null) {
            options.setCarBitmap(bitmap);
            mAMapNaviView.setViewOptions(options);
        }
    }

    /**
     * zip waits until all three loads have emitted. Each source emits exactly one value, possibly
     * null, so the list is built once, in start, end, way order, which matches the indices read
     * below.
     */
    private void loadNaviBitmaps(String startUrl, String endUrl, String wayUrl) {
        Observable.zip(getImageFromNet(startUrl), getImageFromNet(endUrl), getImageFromNet(wayUrl), new Func3<Bitmap, Bitmap, Bitmap, List<Bitmap>>() {
            @Override
            public List<Bitmap> call(Bitmap startBitmap, Bitmap endBitmap, Bitmap wayBitmap) {
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();

                bitmaps.add(startBitmap);
                bitmaps.add(endBitmap);
                bitmaps.add(wayBitmap);

                return bitmaps;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Bitmap>>() {
                    @Override
                    public void call(List<Bitmap> bitmaps) {
                        mStartPointBitmap = bitmaps.get(0);
                        mEndPointBitmap = bitmaps.get(1);
                        mWayPointBitmap = bitmaps.get(2);

                        // Redraws an existing route with the new icons. If no route exists yet,
                        // addRouteOverLay returns early, and the icons are used when
                        // onCalculateRouteSuccess draws the route.
                        addRouteOverLay();
                    }
                });
    }

    /**
     * Nothing loads until subscription, and each subscription loads the image again. loadImageSync
     * blocks, so callers subscribe on Schedulers.io().
     */
    private Observable<Bitmap> getImageFromNet(final String imageUrl) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                //从网络获取图标
                Bitmap bitmap = null;

                // An empty URL still emits null followed by completion, so zip in loadNaviBitmaps
                // is never left waiting on that source.
                if (!TextUtils.isEmpty(imageUrl)) {
                    bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
                }

                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Called after a route is calculated and after the icons load. It draws only when a navigation
     * path exists; the icon fields may still be null at that point.
     */
    private void addRouteOverLay() {
        if (mAMapNavi == null) {
            return;
        }

        AMapNaviPath naviPath = mAMapNavi.getNaviPath();
        if (naviPath == null) {
            return;
        }

        // The previous overlay is removed first, so recalculating a route or changing icons
        // replaces the drawing instead of stacking a second copy.
        if (mRouteOverLay != null) {
            mRouteOverLay.removeFromMap();
        }

        Context context = getInstance().getContext();
        mRouteOverLay = new RouteOverLay(mAMap, naviPath, context);
        if (mStartPointBitmap != null) {
            mRouteOverLay.setStartPointBitmap(mStartPointBitmap);
        }

        if (mEndPointBitmap != null) {
            mRouteOverLay.setEndPointBitmap(mEndPointBitmap);
        }

        if (mWayPointBitmap != null) {
            mRouteOverLay.setWayPointBitmap(mWayPointBitmap);
        }

        RouteOverlayOptions routeOverlayOptions = mRouteOverLay.getRouteOverlayOptions();
        // Falls back to a new options object when the overlay provides none, so the line width can
        // still be set.
        if (routeOverlayOptions == null) {
            routeOverlayOptions = new RouteOverlayOptions();
        }
        routeOverlayOptions.setLineWidth(12);
        mRouteOverLay.setRouteOverlayOptions(routeOverlayOptions);

        int selectColor = Color.parseColor("#FFA000");
        int unSelectColor = Color.parseColor("#A7ADBA");
        // The two parsed colors are passed as an int array, together with the path's way point
        // indices, when the overlay is added to the map.
        mRouteOverLay.addToMap(new int[]{selectColor, unSelectColor}, naviPath.getWayPointIndex());
    }

    /**
     * Turns navigation callbacks into Weex events named after each callback, with SDK objects
     * placed unchanged in the detail map. Overloads that share an event name can be told apart
     * only by their detail keys.
     */
    private AMapNaviListener mAMapNaviListener = new AMapNaviListener() {
        @Override
        public void onInitNaviFailure() {
            fireEvent("onInitNaviFailure");
        }

        @Override
        public void onInitNaviSuccess() {
            fireEvent("onInitNaviSuccess");
        }

        @Override
        public void onStartNavi(int type) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("type", type);
            fireEvent("onStartNavi", detail);
        }

        @Override
        public void onTrafficStatusUpdate() {
            fireEvent("onTrafficStatusUpdate");
        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aMapNaviLocation", aMapNaviLocation);
            fireEvent("onLocationChange", detail);
        }

        @Override
        public void onGetNavigationText(int navId, String broadcastText) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("type", navId);
            detail.put("text", broadcastText);

            fireEvent("onGetNavigationText", detail);
        }

        @Override
        public void onGetNavigationText(String text) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("text", text);
            fireEvent("onGetNavigationText", detail);
        }

        @Override
        public void onEndEmulatorNavi() {
            fireEvent("onEndEmulatorNavi");
        }

        @Override
        public void onArriveDestination() {
            fireEvent("onArriveDestination");
        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("errorInfo", errorInfo);
            fireEvent("onCalculateRouteFailure", detail);
        }

        @Override
        public void onReCalculateRouteForYaw() {
            fireEvent("onReCalculateRouteForYaw");
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
            fireEvent("onReCalculateRouteForTrafficJam");
        }

        @Override
        public void onArrivedWayPoint(int wayID) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("wayID", wayID);
            fireEvent("onArrivedWayPoint", detail);
        }

        @Override
        public void onGpsOpenStatus(boolean enabled) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("enabled", enabled);
            fireEvent("onGpsOpenStatus", detail);
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("naviInfo", naviInfo);
            fireEvent("onNaviInfoUpdate", detail);
        }

        @Override
        public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aMapNaviInfo", aMapNaviInfo);
            fireEvent("onNaviInfoUpdated", detail);
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aMapNaviCameraInfos", aMapNaviCameraInfos);
            fireEvent("updateCameraInfo", detail);
        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aMapServiceAreaInfos", aMapServiceAreaInfos);
            fireEvent("onServiceAreaUpdate", detail);
        }

        // No event is fired for showCross, showModeCross or showLaneInfo, while their hide
        // counterparts each fire one.
        @Override
        public void showCross(AMapNaviCross aMapNaviCross) {
        }

        @Override
        public void hideCross() {
            fireEvent("hideCross");
        }

        @Override
        public void showModeCross(AMapModelCross aMapModelCross) {
        }

        @Override
        public void hideModeCross() {
            fireEvent("hideModeCross");
        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

        }

        @Override
        public void hideLaneInfo() {
            fireEvent("hideLaneInfo");
        }

        @Override
        public void onCalculateRouteSuccess(int[] ints) {
            addRouteOverLay();

            Map<String, Object> detail = new HashMap<>();
            detail.put("routeIds", ints);
            fireEvent("onCalculateRouteSuccess", detail);
        }

        @Override
        public void notifyParallelRoad(int i) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("parallelRoadType", i);
            fireEvent("notifyParallelRoad", detail);
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aMapNaviTrafficFacilityInfo", aMapNaviTrafficFacilityInfo);
            fireEvent("OnUpdateTrafficFacility", detail);
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aMapNaviTrafficFacilityInfos", aMapNaviTrafficFacilityInfos);
            fireEvent("OnUpdateTrafficFacility", detail);
        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("trafficFacilityInfo", trafficFacilityInfo);
            fireEvent("OnUpdateTrafficFacility", detail);
        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aimLessModeStat", aimLessModeStat);
            fireEvent("updateAimlessModeStatistics", detail);
        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("aimLessModeCongestionInfo", aimLessModeCongestionInfo);
            fireEvent("updateAimlessModeCongestionInfo", detail);
        }

        @Override
        public void onPlayRing(int type) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("type", type);
            fireEvent("onPlayRing", detail);
        }
    };

    /**
     * Forwards view interactions to JavaScript as events named after each callback. Only onLockMap
     * adds a detail value.
     */
    private AMapNaviViewListener mAMapNaviViewListener = new AMapNaviViewListener() {
        @Override
        public void onNaviSetting() {
            fireEvent("onNaviSetting");
        }

        @Override
        public void onNaviCancel() {
            fireEvent("onNaviCancel");
        }

        @Override
        public boolean onNaviBackClick() {
            fireEvent("onNaviBackClick");
            // The value true is returned to the SDK view on every back click.
            return true;
        }

        @Override
        public void onNaviMapMode(int mapMode) {
            // The mapMode argument is not passed on, so JavaScript receives only the event name.
            fireEvent("onNaviMapMode");
        }

        @Override
        public void onNaviTurnClick() {
            fireEvent("onNaviTurnClick");
        }

        @Override
        public void onNextRoadClick() {
            fireEvent("onNextRoadClick");
        }

        @Override
        public void onScanViewButtonClick() {
            fireEvent("onScanViewButtonClick");
        }

        @Override
        public void onLockMap(boolean isLock) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("isLock", isLock);
            fireEvent("onLockMap", detail);
        }

        @Override
        public void onNaviViewLoaded() {
            fireEvent("onNaviViewLoaded");
        }
    };
}
