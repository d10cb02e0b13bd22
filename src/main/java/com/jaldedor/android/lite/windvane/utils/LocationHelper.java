/*
 * Answers with a cached fix when GPS or the network provider has one, checked in that order.
 * Otherwise it asks the first enabled of those two for one fresh update, delivered on the main
 * thread. The callback gets null when the service is missing, neither provider is enabled, or a
 * SecurityException is thrown. If the single update never arrives, the callback is never called.
 */
package com.jaldedor.android.lite.windvane.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * One location fix: the last known one when there is any, else a single update. The callback gets
 * null when no provider is on. The caller holds the location permission.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocation(Location location);
    }

    private final Activity activity;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(final LocationCallback callback) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            callback.onLocation(null);
            return;
        }
        try {
            // A cached fix of any age is accepted, so the result may be old; a GPS fix wins over a
            // network one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    callback.onLocation(last);
                    return;
                }
            }
            String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                    : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if (provider == null) {
                callback.onLocation(null);
                return;
            }
            // Passing the main looper delivers the update on the main thread even when this is
            // called from a thread without a looper.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocation(location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // A missing location permission surfaces here as SecurityException and is reported as
            // null.
            callback.onLocation(null);
        }
    }
}
