package au.com.evnelia.graha.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import au.com.evnelia.graha.app.util.UiUtils;

/**
 * Picks the birth place on a map. InputActivity opens it for request 3245, with the saved place in
 * the extras rq_p_lt and rq_p_lg when it has a valid one. A map tap, a place search or the
 * my-location button moves the marker to a new point; the reset button goes back to the saved
 * place, and the action button returns the marked point under the same extras.
 */
public class MapActivity extends BaseActivity {

    private static final int REQUEST_LOCATION = 3246;
    private static final float SAVED_PLACE_ZOOM = 5.0f;

    /**
     * The marked point; Double.MAX_VALUE, the sentinel InputActivity also uses, while there is
     * none.
     */
    double latitude;
    double longitude;
    /**
     * Set once the location permission is granted; the my-location button needs it.
     */
    FusedLocationProviderClient locationClient;
    private GoogleMap mapAwaitingPermission;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        UiUtils.setupActionBar(this, R.id.compatToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        UiUtils.setupToolbar(this, R.id.compatToolbar);
        findViewById(R.id.id_map_action).setOnClickListener(new MapActionClickListener(this));
        findViewById(R.id.id_map_reset).setOnClickListener(new MapResetClickListener(this));
        getMap(this).getMapAsync(new MapReadyCallback(this));
        returnSavedLocation(this);
    }

    /**
     * Marks latLng as the chosen point, keeping the map's zoom.
     */
    static void updateLocation(MapActivity activity, LatLng latLng) {
        activity.latitude = latLng.latitude;
        activity.longitude = latLng.longitude;
        getMap(activity).getMapAsync(new BirthplaceMarkerCallback(activity, null, latLng));
    }

    /**
     * Goes back to the place the screen was opened with, or to no point when it had none.
     */
    static void returnSavedLocation(MapActivity activity) {
        Intent intent = activity.getIntent();
        activity.latitude = intent.getDoubleExtra("rq_p_lt", Double.MAX_VALUE);
        activity.longitude = intent.getDoubleExtra("rq_p_lg", Double.MAX_VALUE);
        if (activity.latitude == Double.MAX_VALUE || activity.longitude == Double.MAX_VALUE) {
            activity.latitude = Double.MAX_VALUE;
            activity.longitude = Double.MAX_VALUE;
            getMap(activity).getMapAsync(GoogleMap::clear);
            return;
        }
        getMap(activity).getMapAsync(new BirthplaceMarkerCallback(activity, SAVED_PLACE_ZOOM,
                new LatLng(activity.latitude, activity.longitude)));
    }

    /**
     * Hands the marked point back to InputActivity; with no point marked the screen closes as
     * cancelled.
     */
    static void returnCurrentLocation(MapActivity activity) {
        if (activity.latitude == Double.MAX_VALUE) {
            activity.setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("rq_p_lt", activity.latitude);
            data.putExtra("rq_p_lg", activity.longitude);
            activity.setResult(RESULT_OK, data);
        }
        activity.finish();
    }

    /**
     * Turns on the my-location button and the location client once the permission is held; asks
     * for it first when it is not, and comes back here if it is granted.
     */
    @SuppressLint("MissingPermission")
    static void runWithLocationPermission(MapActivity activity, GoogleMap googleMap) {
        if (hasLocationPermission(activity)) {
            activity.mapAwaitingPermission = null;
            activity.locationClient = LocationServices.getFusedLocationProviderClient(activity);
            googleMap.setMyLocationEnabled(true);
            return;
        }
        activity.mapAwaitingPermission = googleMap;
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        }, REQUEST_LOCATION);
    }

    static boolean hasLocationPermission(MapActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && mapAwaitingPermission != null && hasLocationPermission(this)) {
            runWithLocationPermission(this, mapAwaitingPermission);
        }
    }

    private static SupportMapFragment getMap(MapActivity activity) {
        return (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.id_map);
    }
}
