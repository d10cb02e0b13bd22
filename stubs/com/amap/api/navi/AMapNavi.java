// Stand-in for AMap navigation SDK: the navigator. No route server is asked: a route is the straight line from
// the start through the way points to the end (length by the haversine formula). Listeners hear of a calculated
// route, of navigation start, and (in emulator navigation, type 2) of each point passed and the arrival, on
// the main thread. Without a start point there is no position to start from, so the calculation fails.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
    private static final int ERROR_NO_START = 2;
    private static AMapNavi sInstance;

    private final List<AMapNaviListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapNaviPath mPath;
    private int mRouteId;
    private int mEmulatorSpeed = 60;
    private boolean mNavigating;

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The strategy is ignored, and only the first start and last end point are used, while the
     * AMap navigator plans the route by strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(from == null || from.isEmpty() ? null : from.get(0), wayPoints, to.get(to.size() - 1));
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(null, wayPoints, to.get(to.size() - 1));
    }

    public boolean calculateWalkRoute(NaviLatLng to) {
        return calculate(null, null, to);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, null, to);
    }

    public boolean calculateRideRoute(NaviLatLng to) {
        return calculate(null, null, to);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, null, to);
    }

    private boolean calculate(NaviLatLng from, List<NaviLatLng> way, NaviLatLng to) {
        if (from == null) {
            post(new Event() {
                @Override
                public void on(AMapNaviListener l) {
                    l.onCalculateRouteFailure(ERROR_NO_START);
                }
            });
            return true;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from);
        int[] wayIndex = new int[way == null ? 0 : way.size()];
        for (int i = 0; i < wayIndex.length; i++) {
            wayIndex[i] = points.size();
            points.add(way.get(i));
        }
        points.add(to);
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += metres(points.get(i - 1), points.get(i));
        }
        mPath = new AMapNaviPath(points, wayIndex, (int) Math.round(length));
        final int[] ids = {++mRouteId};
        post(new Event() {
            @Override
            public void on(AMapNaviListener l) {
                l.onCalculateRouteSuccess(ids);
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return mPath;
    }

    /**
     * The speed is stored but never read: emulator points are posted one after another, not spaced
     * out by speed as in the AMap navigator.
     */
    public void setEmulatorNaviSpeed(int speed) {
        mEmulatorSpeed = speed;
    }

    public boolean startNavi(final int type) {
        if (mPath == null) {
            return false;
        }
        mNavigating = true;
        post(new Event() {
            @Override
            public void on(AMapNaviListener l) {
                l.onStartNavi(type);
            }
        });
        // For GPS navigation only onStartNavi is sent here and no positions follow, while the AMap
        // navigator reports fixes as the device moves.
        if (type == EMULATOR) {
            for (final NaviLatLng point : mPath.getCoordList()) {
                post(new Event() {
                    @Override
                    public void on(AMapNaviListener l) {
                        l.onLocationChange(new AMapNaviLocation(point));
                    }
                });
            }
            // Way points are passed without onArrivedWayPoint, which the AMap navigator sends at
            // each one.
            post(new Event() {
                @Override
                public void on(AMapNaviListener l) {
                    l.onArriveDestination();
                    l.onEndEmulatorNavi();
                }
            });
        }
        return true;
    }

    public void stopNavi() {
        mNavigating = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stopNavi();
        mListeners.clear();
        mPath = null;
    }

    private interface Event {
        void on(AMapNaviListener listener);
    }

    private void post(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : mListeners) {
                    event.on(l);
                }
            }
        });
    }

    private static double metres(NaviLatLng a, NaviLatLng b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000d * Math.asin(Math.sqrt(h));
    }
}
