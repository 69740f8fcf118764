/*
 * Stand-in for the easywaylocation library's EasyWayLocation (no registry serves the library):
 * hands on to android.location.LocationManager. startLocation() tells the listener of the last
 * known fix and of each new one; with location switched off it tells locationCancelled().
 * endUpdates() stops the updates. The caller checks the location permission first.
 */
package com.example.easywaylocation;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class EasyWayLocation implements LocationListener {
    private final LocationManager locationManager;
    private final Listener listener;
    private final boolean requireLastLocation;

    /** With requireLastLocation the last known fix alone is told, and no updates are asked for. */
    public EasyWayLocation(Context context, boolean requireLastLocation, Listener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.requireLastLocation = requireLastLocation;
        this.listener = listener;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        String provider = null;
        for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(name)) {
                provider = name;
                break;
            }
        }
        if (provider == null) {
            listener.locationCancelled();
            return;
        }
        try {
            listener.locationOn();
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                listener.currentLocation(last);
            }
            if (!requireLastLocation || last == null) {
                locationManager.requestLocationUpdates(provider, 10000, 10, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            listener.locationCancelled();
        }
    }

    public void endUpdates() {
        locationManager.removeUpdates(this);
    }

    /** The answer to the request to switch location on. */
    public void onActivityResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            startLocation();
        } else {
            listener.locationCancelled();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.currentLocation(location);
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
