package au.com.evnelia.graha.app;

import android.view.View;

/**
 * Every click goes to MapActivity.returnCurrentLocation.
 */
final class MapActionClickListener implements View.OnClickListener {

    final MapActivity activity;

    MapActionClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapActivity.returnCurrentLocation(activity);
    }
}
