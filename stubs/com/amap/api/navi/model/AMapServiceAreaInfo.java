// Stand-in for AMap navigation SDK: navigation data handed to listeners; the stand-in navigator never reports it.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
