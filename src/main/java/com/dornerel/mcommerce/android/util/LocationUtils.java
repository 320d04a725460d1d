package com.dornerel.mcommerce.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Location listener that keeps the latest fix it is given, and a lookup of the best last known
 * location over all providers.
 */
public class LocationUtils implements LocationListener {

    private static final String TAG = "LocationUtils";

    /**
     * Latest fix received by any LocationUtils listener
     */
    private static Location lastLocation;

    /**
     * Keeps the new fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        LogAdapter.verbose(TAG, "Location changed: " + location.getProvider());
        synchronized (LocationUtils.class) {
            lastLocation = location;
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

    /**
     * Looks at the last known location of every provider and the latest fix a listener received,
     * and returns the most recent one. Providers the app may not read are skipped.
     *
     * @param context any context
     * @return the most recent location, or null when none is known
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        Location best;
        synchronized (LocationUtils.class) {
            best = lastLocation;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                LogAdapter.verbose(TAG, "No permission for provider " + provider);
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
