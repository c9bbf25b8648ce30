package au.com.evnelia.graha.app;

import android.view.View;

/**
 * Every click goes to MapActivity.returnSavedLocation.
 */
final class MapResetClickListener implements View.OnClickListener {

    final MapActivity activity;

    MapResetClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapActivity.returnSavedLocation(activity);
    }
}
