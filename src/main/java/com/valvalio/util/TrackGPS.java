package com.valvalio.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Follows the device position while it lives: starts from the last known location of the GPS
 * provider, else the network provider, and takes every update the enabled providers send until
 * stopUsingGPS. SearchCurrentLocationActivity only declares a field of this type; its single fix
 * comes from CurrentGPS.
 */
public class TrackGPS implements LocationListener {

    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final LocationManager locationManager;
    private Location location;

    public TrackGPS(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        try {
            for (String provider : providers) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission or no such provider: nothing to follow.
        }
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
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
}
