/*
 * Keeps one GPS listener per context and forwards each fix to the controller last given to
 * getInstance. Coordinates start from the last known GPS fix and stay 0.0 until a fix exists, or
 * for good when location permission is missing.
 */
package co.com.melrenor.services.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import co.com.melrenor.controller.StartWalkController;

/**
 * Listens to the GPS provider, one listener per application context, and hands each fix to the
 * latest StartWalkController.
 */
public class GpsTracker implements LocationListener {

    private static GpsTracker instance;

    private final Context context;
    private StartWalkController startWalkController;
    private double latitude;
    private double longitude;

    private GpsTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Updates come at most every 10000 ms and only after 5 m of movement, and this tracker
            // is their listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 5, this);
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
            }
        } catch (SecurityException e) {
            // Without permission no updates are registered, so onLocationChanged never runs and
            // the getters keep returning 0.0.
            Log.e("GpsTracker", "no location permission", e);
        }
    }

    public static synchronized GpsTracker getInstance(Context context, StartWalkController startWalkController) {
        // The context is compared by identity, so a different context object builds and registers
        // a new tracker.
        if (instance == null || instance.context != context) {
            instance = new GpsTracker(context);
        }
        // The controller is set on every call, so fixes go to the most recent caller's controller
        // even when the tracker is reused.
        instance.startWalkController = startWalkController;
        return instance;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        startWalkController.updateStepLocation(latitude, longitude);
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

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
