/*
 * Gets a single GPS fix from Android's LocationManager. start registers this object for GPS
 * updates with no minimum time or distance. The first fix unregisters it and is handed on wrapped
 * in an AMapLocation. Status and provider events go to the Listener unchanged.
 */
package com.dormevio.zhiyue.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;

/** Asks Android's LocationManager for one GPS fix and hands it on as an AMapLocation. */
public class LocationHelper implements LocationListener {
    public interface Listener {
        void onLocationChanged(AMapLocation location);

        void onStatusChanged(String provider, int status, Bundle extras);

        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);
    }

    private final LocationManager manager;
    private final Listener listener;

    public LocationHelper(Context context, Listener listener) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    /**
     * The lint check is silenced here, so the caller must hold location permission before calling
     * start. Without it, requestLocationUpdates throws a SecurityException. The call also needs a
     * thread with a Looper, such as the main thread.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stopping before notifying means updates end after one fix. A listener that calls start
        // again simply registers afresh.
        stop();
        listener.onLocationChanged(new AMapLocation(location));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        listener.onStatusChanged(provider, status, extras);
    }

    @Override
    public void onProviderEnabled(String provider) {
        listener.onProviderEnabled(provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        listener.onProviderDisabled(provider);
    }
}
