// Stand-in for AMap navigation SDK: traffic facility data handed to listeners; the stand-in navigator never reports it.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
