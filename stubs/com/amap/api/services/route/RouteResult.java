// Stand-in for AMap search SDK: a route search answer: start and end, and the found paths.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteResult {
    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private final List<Path> paths = new ArrayList<>();

    /** One way from start to end: its length in metres, its time in seconds and its points. */
    public static class Path {
        private final float distance;
        private final long duration;
        private final List<LatLonPoint> polyline;

        public Path(float distance, long duration, List<LatLonPoint> polyline) {
            this.distance = distance;
            this.duration = duration;
            this.polyline = polyline;
        }

        public float getDistance() {
            return distance;
        }

        public long getDuration() {
            return duration;
        }

        public List<LatLonPoint> getPolyline() {
            return polyline;
        }
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<Path> getPaths() {
        return paths;
    }

    void set(LatLonPoint start, LatLonPoint target, Path path) {
        startPos = start;
        targetPos = target;
        paths.add(path);
    }
}
