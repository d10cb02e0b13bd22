package com.milavan.wireless.sdk.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shares one stream of device location fixes among listeners. The first listener starts updates
 * from every enabled provider of the system location service but the passive one, which would
 * hand each fix on a second time; each fix becomes the last location
 * and goes to every listener. A listener that cannot get updates (no permission, no provider) is
 * told at once with success false and no location.
 */
public class LocationManager {

    public interface onLocationListener {
        void onLocationChanged(boolean success, AMapLocation aMapLocation);
    }

    private static final LocationManager INSTANCE = new LocationManager();
    private static final long MIN_TIME_MS = 1000;

    private final List<onLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private android.location.LocationManager mSystem;
    private volatile AMapLocation mLastLocation;

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            AMapLocation aMapLocation = new AMapLocation(location);
            mLastLocation = aMapLocation;
            for (onLocationListener listener : mListeners) {
                listener.onLocationChanged(true, aMapLocation);
            }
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

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public AMapLocation getLastLocation() {
        return mLastLocation;
    }

    public synchronized void registerLocationListener(Context context, onLocationListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        if (mSystem == null && !start(context)) {
            listener.onLocationChanged(false, null);
            return;
        }
        mListeners.add(listener);
    }

    public synchronized void unRegisterLocationListener(onLocationListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mSystem != null) {
            mSystem.removeUpdates(mSystemListener);
            mSystem = null;
        }
    }

    private boolean start(Context context) {
        android.location.LocationManager system = (android.location.LocationManager)
                context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (system == null) {
            return false;
        }
        boolean started = false;
        try {
            for (String provider : system.getProviders(true)) {
                if (android.location.LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                system.requestLocationUpdates(provider, MIN_TIME_MS, 0, mSystemListener, Looper.getMainLooper());
                started = true;
            }
        } catch (SecurityException e) {
            system.removeUpdates(mSystemListener);
            return false;
        }
        if (started) {
            mSystem = system;
        }
        return started;
    }
}
