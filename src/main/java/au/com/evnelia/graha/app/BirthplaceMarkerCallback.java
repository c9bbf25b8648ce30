package au.com.evnelia.graha.app;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Centres the map on mapCenter and adds a birthplace marker labelled with the activity's stored
 * coordinates.
 */
final class BirthplaceMarkerCallback implements j4.d_2 {

    final MapActivity activity;
    final Float zoom;
    final LatLng mapCenter;

    BirthplaceMarkerCallback(MapActivity activity, Float zoom, LatLng mapCenter) {
        this.activity = activity;
        this.zoom = zoom;
        this.mapCenter = mapCenter;
    }

    @Override
    public void a(j4.c_2 googleMap) {
        // A null zoom falls back to a value read from the map itself.
        float zoom = this.zoom != null ? this.zoom : googleMap.c().v;
        googleMap.e(j4.b_2.a(mapCenter, zoom));
        googleMap.b();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.w(activity.getString(R.string.str_map_birthplace));
        // Locale.US with two decimals: for example, 12.3456 and 67.8912 become "12.35, 67.89".
        markerOptions.v(String.format(Locale.US, "%.2f, %.2f", activity.latitude, activity.longitude));
        markerOptions.t();
        markerOptions.position(mapCenter);
        googleMap.a(markerOptions).a();
    }
}
