package au.com.evnelia.graha.app;

import android.annotation.SuppressLint;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.UiUtils;

import java.util.Collections;
import java.util.Objects;

/**
 * Runs once the map is ready. It wires map taps, the my-location button, the permission-gated
 * location setup and a place search limited to cities.
 */
final class MapReadyCallback implements j4.d_2 {

    final MapActivity activity;

    MapReadyCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j4.c_2 googleMap) {
        googleMap.h();
        googleMap.f();
        googleMap.g();
        googleMap.l();

        // Each LatLng this listener receives goes straight to MapActivity.updateLocation.
        googleMap.j(new j4.c_2.a_2() {
            @Override
            public void a(LatLng latLng) {
                MapActivity.updateLocation(activity, latLng);
            }
        });

        googleMap.k(new MyLocationButtonListener(this));
        MapActivity.runWithLocationPermission(activity, googleMap);

        // Places is initialised only once per process. Later map loads skip this block.
        if (!Places.isInitialized()) {
            Places.initialize(
                    activity.getApplicationContext(),
                    activity.getString(R.string.maps_api_key));
            Places.createClient(activity);
        }

        // The search fragment has to exist in the layout under id_map_search_bar, or
        // requireNonNull throws.
        AutocompleteSupportFragment placeSearch = Objects.requireNonNull(
                (AutocompleteSupportFragment) activity.getSupportFragmentManager().U(R.id.id_map_search_bar));

        placeSearch.setTypeFilter(TypeFilter.CITIES);
        // Only LAT_LNG is requested, which is the only field PlaceSelectListener reads.
        placeSearch.setPlaceFields(Collections.singletonList(Place.Field.LAT_LNG));
        placeSearch.setOnPlaceSelectedListener(new PlaceSelectListener(activity));
    }

    final class MyLocationButtonListener implements j4.c_2.b_2 {

        final MapReadyCallback callback;

        MyLocationButtonListener(MapReadyCallback callback) {
            this.callback = callback;
        }

        /**
         * Returns true only when a location request was started. The permission is checked in code
         * before the call, which is why the lint warning is suppressed.
         */
        @SuppressLint("MissingPermission")
        @Override
        public boolean a() {
            // Both a granted permission and a non-null locationClient are needed. Otherwise false
            // is returned.
            if (MapActivity.hasLocationPermission(callback.activity) && callback.activity.locationClient != null) {
                com.google.android.gms.common.api.c_2 client = callback.activity.locationClient;
                com.google.android.gms.common.api.internal.e_2.a_2 apiCallBuilder =
                        com.google.android.gms.common.api.internal.e_2.a();
                apiCallBuilder.b(com.google.android.gms.internal.location.c_2.c);
                apiCallBuilder.e(2414);
                p4.j_2 task = client.d(apiCallBuilder.a());
                task.g(new LocationSuccessListener(this));
                task.e(new LocationFailureListener(this));
                return true;
            }
            return false;
        }

        final class LocationSuccessListener implements p4.g {

            final MyLocationButtonListener buttonListener;

            LocationSuccessListener(MyLocationButtonListener buttonListener) {
                this.buttonListener = buttonListener;
            }

            @Override
            public void a(Object result) {
                Location location = (Location) result;
                // A successful result can still carry no location. That case shows the same toast
                // as a failure, but nothing is logged.
                if (location != null) {
                    MapActivity.updateLocation(
                            buttonListener.callback.activity,
                            new LatLng(location.getLatitude(), location.getLongitude())
                    );
                } else {
                    UiUtils.showToast(buttonListener.callback.activity,
                            R.string.str_toast_oops, R.string.str_map_loc_failed, 1);
                }
            }
        }

        final class LocationFailureListener implements p4.f_2 {

            final MyLocationButtonListener buttonListener;

            LocationFailureListener(MyLocationButtonListener buttonListener) {
                this.buttonListener = buttonListener;
            }

            @Override
            public void c(Exception e) {
                // A failure shows a toast and logs the exception under the tag "MA_aMoFL".
                UiUtils.showToast(buttonListener.callback.activity,
                        R.string.str_toast_oops, R.string.str_map_loc_failed, 1);
                AppLogger.logException("MA_aMoFL", e);
            }
        }
    }
}
