/*
 * Shared constants: integer codes for bus, drive, walk and ride routes, and the string keys naming
 * map, route and navigation options.
 */
package com.milavan.android.weex.amap.ext.util;

public class TMSWeexConstant {

    //路线类型：公交、驾车、步行、骑行
    public static final int ROUTE_TYPE_BUS = 1;
    /**
     * Codes run from 1 to 4 in the order bus, drive, walk, ride; no type is assigned 0.
     */
    public static final int ROUTE_TYPE_DRIVE = 2;
    public static final int ROUTE_TYPE_WALK = 3;
    public static final int ROUTE_TYPE_RIDE = 4;


    public static final String KEY_START_POINT = "startPoint";
    public static final String KEY_END_POINT = "endPoint";
    //途经点
    public static final String KEY_WAY_POINT = "wayPoint";
    /**
     * List keys paired with the single start, end and way point keys above.
     */
    public static final String KEY_START_LIST = "startList";
    public static final String KEY_END_LIST = "endList";
    public static final String KEY_WAY_LIST = "wayList";

    public static final String KEY_URL = "url";
    public static final String KEY_PADDING = "padding";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_TAG = "tag";
    public static final String KEY_STROKE_COLOR = "strokeColor";
    public static final String KEY_STROKE_WIDTH = "strokeWidth";
    public static final String KEY_AVOID_ROAD = "avoidRoad";
    /**
     * This key is all lower case, unlike the camelCase of the others, so it must be matched
     * exactly as written.
     */
    public static final String KEY_AVOID_POLYGONS = "avoidpolygons";
    public static final String KEY_NIGHT_FLAG = "nightFlag";
    public static final String KEY_CITY = "city";
    public static final String KEY_CAR = "car";
    public static final String KEY_STRATEGY = "strategy";
    public static final String KEY_TYPE = "type";
    //途径的点
    public static final String KEY_PASSED_BY_POINTS = "passedByPoints";
    /**
     * Holds a different string from passedByPoints and wayPoint, so each is looked up on its own.
     */
    public static final String KEY_INCLUDE_POINTS = "includePoints";
    public static final String KEY_KEEP_ALIVE = "keepAlive";
    public static final String KEY_RADIUS_FILL_COLOR = "radiusFillColor";
    //TMSNav 类型
    public static final String KEY_ROUTE_TYPE = "routeType";
    //高德的导航模式
    public static final String KEY_MODE = "mode";
}
