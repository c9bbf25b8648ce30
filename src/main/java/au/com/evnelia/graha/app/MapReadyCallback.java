package au.com.evnelia.graha.app;

import android.annotation.SuppressLint;
import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.UiUtils;

import java.util.Collections;
import java.util.Objects;

final class MapReadyCallback implements OnMapReadyCallback {

    final MapActivity activity;

    MapReadyCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A plain road map with buildings, indoor maps and traffic off.
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setBuildingsEnabled(false);
        googleMap.setIndoorEnabled(false);
        googleMap.setTrafficEnabled(false);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                MapActivity.updateLocation(activity, latLng);
            }
        });

        googleMap.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));
        // The map's location features depend on MapActivity's permission handling.
        MapActivity.runWithLocationPermission(activity, googleMap);

        // The isInitialized check keeps a repeated callback from initialising Places again.
        if (!Places.isInitialized()) {
            Places.initialize(
                    activity.getApplicationContext(),
                    activity.getString(R.string.maps_api_key));
            Places.createClient(activity);
        }

        // Throws if the layout has no search fragment with this id.
        AutocompleteSupportFragment placeSearch = Objects.requireNonNull(
                (AutocompleteSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.id_map_search_bar));

        placeSearch.setTypeFilter(TypeFilter.CITIES);
        // Only LAT_LNG is requested, which is the one field PlaceSelectListener reads.
        placeSearch.setPlaceFields(Collections.singletonList(Place.Field.LAT_LNG));
        placeSearch.setOnPlaceSelectedListener(new PlaceSelectListener(activity));
    }

    final class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {

        final MapReadyCallback callback;

        MyLocationButtonListener(MapReadyCallback callback) {
            this.callback = callback;
        }

        @SuppressLint("MissingPermission")
        @Override
        public boolean onMyLocationButtonClick() {
            // Returning true consumes the click, so the map skips its own move. Without permission
            // or a client, false lets the default behaviour run.
            if (MapActivity.hasLocationPermission(callback.activity) && callback.activity.locationClient != null) {
                // The last known location can be null when the device has none cached, and
                // LocationSuccessListener handles that case.
                Task task = callback.activity.locationClient.getLastLocation();
                task.addOnSuccessListener(new LocationSuccessListener(this));
                task.addOnFailureListener(new LocationFailureListener(this));
                return true;
            }
            return false;
        }

        final class LocationSuccessListener implements OnSuccessListener {

            final MyLocationButtonListener buttonListener;

            LocationSuccessListener(MyLocationButtonListener buttonListener) {
                this.buttonListener = buttonListener;
            }

            @Override
            public void onSuccess(Object result) {
                Location location = (Location) result;
                // A null result shows the same toast as a failure but logs nothing.
                if (location != null) {
                    MapActivity.updateLocation(
                            buttonListener.callback.activity,
                            new LatLng(location.getLatitude(), location.getLongitude())
                    );
                } else {
                    UiUtils.showResToast(buttonListener.callback.activity,
                            R.string.str_toast_oops, R.string.str_map_loc_failed, Toast.LENGTH_LONG);
                }
            }
        }

        final class LocationFailureListener implements OnFailureListener {

            final MyLocationButtonListener buttonListener;

            LocationFailureListener(MyLocationButtonListener buttonListener) {
                this.buttonListener = buttonListener;
            }

            @Override
            public void onFailure(Exception e) {
                UiUtils.showResToast(buttonListener.callback.activity,
                        R.string.str_toast_oops, R.string.str_map_loc_failed, Toast.LENGTH_LONG);
                // Logs the exception under a fixed tag after the user sees the toast.
                AppLogger.logException("MA_aMoFL", e);
            }
        }
    }
}
