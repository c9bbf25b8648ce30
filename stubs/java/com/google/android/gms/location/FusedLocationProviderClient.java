// Stand-in for Play services' com.google.android.gms.location.FusedLocationProviderClient (not
// served by any public registry). The last location is answered from Android's LocationManager:
// the newest last-known fix of all its providers, or null when none has one.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return new Task<>(newest, null);
        } catch (RuntimeException e) {
            // SecurityException without the permission, or no location service.
            return new Task<>(null, e);
        }
    }
}
