// Stand-in for AMap search SDK: route search. No map server is asked: the route is the straight line from start
// through any pass-by points to the end, its length by the haversine formula and its time from a fixed speed per
// way of travel. The answer (code 1000, AMap's success code) reaches the listener on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * No map server is asked in this stub, unlike the AMap search SDK: each calculate call builds its
 * straight-line route at once, before posting, and always reports code 1000. Mode, city, night
 * flag, avoid areas and avoid road are accepted but ignored.
 */
public class RouteSearch {
    public static final int SUCCESS_CODE = 1000;
    private static final float BUS_SPEED = 8f;
    private static final float DRIVE_SPEED = 12f;
    private static final float WALK_SPEED = 1.2f;
    private static final float RIDE_SPEED = 4f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final BusRouteResult result = build(new BusRouteResult(), query.fromAndTo, null, BUS_SPEED);
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onBusRouteSearched(result, SUCCESS_CODE);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result = build(new DriveRouteResult(), query.fromAndTo, query.passedByPoints, DRIVE_SPEED);
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onDriveRouteSearched(result, SUCCESS_CODE);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final WalkRouteResult result = build(new WalkRouteResult(), query.fromAndTo, null, WALK_SPEED);
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onWalkRouteSearched(result, SUCCESS_CODE);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final RideRouteResult result = build(new RideRouteResult(), query.fromAndTo, null, RIDE_SPEED);
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRideRouteSearched(result, SUCCESS_CODE);
            }
        });
    }

    /**
     * A search made while no listener is set is dropped and never answered, since nothing is
     * posted.
     */
    private void post(Runnable r) {
        if (mListener != null) {
            mHandler.post(r);
        }
    }

    private static <T extends RouteResult> T build(T result, FromAndTo fromAndTo, List<LatLonPoint> via, float speed) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(fromAndTo.getFrom());
        if (via != null) {
            line.addAll(via);
        }
        line.add(fromAndTo.getTo());
        float distance = 0;
        for (int i = 1; i < line.size(); i++) {
            distance += metres(line.get(i - 1), line.get(i));
        }
        // One degree of longitude along the equator comes out near 111195 m, which at the drive
        // speed of 12 m/s gives a duration of 9266 s.
        result.set(fromAndTo.getFrom(), fromAndTo.getTo(), new RouteResult.Path(distance, (long) (distance / speed), line));
        return result;
    }

    static float metres(LatLonPoint a, LatLonPoint b) {
        double r = 6371000d;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * r * Math.asin(Math.sqrt(h)));
    }
}
