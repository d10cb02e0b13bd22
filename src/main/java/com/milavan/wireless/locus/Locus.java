/*
 * Collects GPS fixes for one client and sends them to the track server in batches. init wires a
 * LocationManager listener and starts a single scheduled reporter. Each fix passes through
 * onLocation, where the intercept listener may claim it before it joins the bounded cache.
 * reportCache copies the cache, posts the copy and removes it only on a 2xx reply. Each event
 * report goes out on its own thread. The cache and the last fix are changed only under the class
 * lock.
 */
package com.milavan.wireless.locus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.milavan.wireless.locus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Location track of the signed-in client: fixes from the system LocationManager are cached (up to
 * maxCacheLocationAmount, optionally without repeats) and posted every reportInterval seconds to
 * the track server ("xn.server" + "log/locus"); events go to "log/locus-event".
 */
public class Locus {

    private static final String TAG = "Locus";
    /**
     * Oldest fix first; onLocation trims from the front, so the newest fixes, up to the cap, are
     * kept.
     */
    private static final LinkedList<SimpleLocation> sCache = new LinkedList<>();
    /**
     * Made by the first init and never replaced, so later init calls keep the first
     * reportInterval.
     */
    private static ScheduledExecutorService sReporter;
    private static LocusParams sParams = new LocusParams();
    private static String sClientId;
    private static LocationInterceptListener sInterceptListener;
    /**
     * Last fix accepted into the cache; used for repeat filtering and returned by getLastLocation.
     */
    private static SimpleLocation sLast;
    private static LocationManager sLocationManager;
    private static LocationListener sLocationListener;

    /**
     * The context is not used; logging is a global switch in LogUtil.
     */
    public static void openLog(Context context) {
        LogUtil.setOpen(true);
    }

    public static void closeLog(Context context) {
        LogUtil.setOpen(false);
    }

    @SuppressLint("MissingPermission")
    public static synchronized void init(Context context, String clientId, LocusParams params) {
        sClientId = clientId;
        sParams = params != null ? params : new LocusParams();
        // Removing the earlier listener first keeps a repeated init from leaving two listeners
        // that both feed fixes.
        if (sLocationManager != null && sLocationListener != null) {
            sLocationManager.removeUpdates(sLocationListener);
        }
        sLocationListener = null;
        sLocationManager = null;
        // With openLocation off or no context, no listener is set, yet the reporter below still
        // starts, so fixes passed to onLocation directly are still posted.
        if (sParams.openLocation && context != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                if (lm != null) {
                    sLocationListener = new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    onLocation(new SimpleLocation(location.getLatitude(), location.getLongitude(),
                                            location.getTime()));
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                }

                                @Override
                                public void onProviderEnabled(String provider) {
                                }

                                @Override
                                public void onProviderDisabled(String provider) {
                                }
                            };
                    sLocationManager = lm;
                    // trackInterval is in seconds, so it is multiplied by 1000 to get
                    // milliseconds. A minimum distance of 0 means distance never holds back an
                    // update, and callbacks arrive on the main thread.
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, sParams.trackInterval * 1000L, 0,
                            sLocationListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // A missing permission or GPS provider only turns off updates; init still goes on
                // to start the reporter.
                LogUtil.d(TAG, "no location: " + e);
            }
        }
        if (sReporter == null) {
            sReporter = Executors.newSingleThreadScheduledExecutor();
            // The interval is at least one second, so a zero or negative reportInterval still
            // gives a valid schedule. With a fixed delay, each wait starts after the previous post
            // ends: a 10-second post with an interval of 30 puts 40 seconds between starts.
            long interval = Math.max(1, sParams.reportInterval);
            sReporter.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    reportCache();
                }
            }, interval, interval, TimeUnit.SECONDS);
        }
    }

    public static synchronized void setOnLocationInterceptListener(LocationInterceptListener listener) {
        sInterceptListener = listener;
    }

    /**
     * Keeps a fix unless the intercept listener takes it, or it repeats the last one while
     * filterRepetition is on.
     */
    public static void onLocation(SimpleLocation location) {
        LocationInterceptListener listener;
        int cached;
        // The listener and cache size are read under the lock, but the listener is called outside
        // it, so a slow listener does not hold the lock while it runs.
        synchronized (Locus.class) {
            listener = sInterceptListener;
            cached = sCache.size();
        }
        // A true return claims the fix: it is neither cached nor kept as the last fix.
        if (listener != null && listener.onLocationChangedWithParams(location,
                new LocationInterceptParams(sClientId, cached))) {
            return;
        }
        synchronized (Locus.class) {
            // A repeat is only an exact match of both coordinates; time is ignored, so a device
            // standing still adds one fix until it moves.
            if (sParams.filterRepetition && sLast != null && sLast.getLatitude() == location.getLatitude()
                    && sLast.getLongitude() == location.getLongitude()) {
                return;
            }
            sLast = location;
            sCache.add(location);
            // The cap is at least one; with a cap of 3, a fourth fix drops the oldest.
            while (sCache.size() > Math.max(1, sParams.maxCacheLocationAmount)) {
                sCache.removeFirst();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static synchronized SimpleLocation getLastLocation(Context context) {
        // The kept last fix wins. Only when there is none does it ask the system for the last
        // known GPS location, which is returned but not stored in sLast.
        if (sLast != null || context == null) {
            return sLast;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location == null ? null
                    : new SimpleLocation(location.getLatitude(), location.getLongitude(), location.getTime());
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static void reportEventParams(Context context, final TrackParams params) {
        if (params == null) {
            return;
        }
        // Each event gets its own thread, apart from the track reporter; a failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("clientId", sClientId);
                    body.put("eventId", params.getEventId());
                    body.put("params", new JSONObject(params.getEventParams()));
                    // The time is taken when the worker thread runs, not when reportEventParams
                    // was called.
                    body.put("time", System.currentTimeMillis());
                    post("log/locus-event", body.toString());
                } catch (Exception e) {
                    LogUtil.d(TAG, "event report failed: " + e);
                }
            }
        }, "locus_event").start();
    }

    /**
     * Posts the cached fixes; they are dropped only when the server accepted them.
     */
    static void reportCache() {
        List<SimpleLocation> batch;
        synchronized (Locus.class) {
            if (sCache.isEmpty()) {
                return;
            }
            // Copying under the lock lets the network post run without the lock while new fixes
            // keep arriving.
            batch = new ArrayList<>(sCache);
        }
        try {
            JSONArray points = new JSONArray();
            for (SimpleLocation l : batch) {
                points.put(new JSONObject().put("lat", l.getLatitude()).put("lng", l.getLongitude()).put("time", l.getTime()));
            }
            JSONObject body = new JSONObject().put("clientId", sClientId).put("points", points);
            if (post("log/locus", body.toString())) {
                synchronized (Locus.class) {
                    // The batch leaves the cache only after a 2xx reply; a non-2xx reply keeps it
                    // for the next round, still subject to the size cap in onLocation.
                    sCache.removeAll(batch);
                }
            }
        } catch (Exception e) {
            // Exceptions from building or posting go to onReportError first and are logged only
            // when no listener claims them; a non-2xx reply returns false and never reaches here.
            LocationInterceptListener listener = sInterceptListener;
            if (listener == null || !listener.onReportError("REPORT_FAILED", String.valueOf(e.getMessage()))) {
                LogUtil.d(TAG, "track report failed: " + e);
            }
        }
    }

    private static boolean post(String path, String body) throws Exception {
        // The server base comes from the xn.server system property, with a local default; a
        // trailing slash is added so the path joins cleanly.
        String base = System.getProperty("xn.server", "http://127.0.0.1:8765/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any 2xx code counts as accepted and other codes give false, while connection
            // failures throw to the caller.
            return code >= 200 && code < 300;
        } finally {
            conn.disconnect();
        }
    }
}
