/*
 * Centres the map on a fixed point and drops a single birthplace marker there once the map is
 * ready. The zoom is optional: a null zoom keeps whatever zoom the map camera already has. The
 * marker's title comes from a string resource, and its snippet shows the activity's latitude and
 * longitude fields, not mapCenter.
 */
package au.com.evnelia.graha.app;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

final class BirthplaceMarkerCallback implements OnMapReadyCallback {

    final MapActivity activity;
    final Float zoom;
    final LatLng mapCenter;

    BirthplaceMarkerCallback(MapActivity activity, Float zoom, LatLng mapCenter) {
        this.activity = activity;
        this.zoom = zoom;
        this.mapCenter = mapCenter;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The float zoom shadows the field. For example, a null field with a camera at zoom 10
        // moves to mapCenter at zoom 10.
        float zoom = this.zoom != null ? this.zoom : googleMap.getCameraPosition().zoom;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, zoom));
        // Clearing before adding leaves only this marker, so a repeated callback never stacks
        // markers.
        googleMap.clear();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(activity.getString(R.string.str_map_birthplace));
        // Locale.US with two decimals, for example latitude -33.8688 shows as "-33.87".
        markerOptions.snippet(String.format(Locale.US, "%.2f, %.2f", activity.latitude, activity.longitude));
        markerOptions.draggable(false);
        markerOptions.position(mapCenter);
        googleMap.addMarker(markerOptions).showInfoWindow();
    }
}
