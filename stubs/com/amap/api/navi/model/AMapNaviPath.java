// Stand-in for AMap navigation SDK: a calculated route: its points (start, way points, end), length in metres
// and the index of each way point in the point list.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int[] wayPointIndex;
    private final int allLength;

    public AMapNaviPath(List<NaviLatLng> coordList, int[] wayPointIndex, int allLength) {
        this.coordList = coordList;
        this.wayPointIndex = wayPointIndex;
        this.allLength = allLength;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int[] getWayPointIndex() {
        return wayPointIndex;
    }

    public int getAllLength() {
        return allLength;
    }
}
