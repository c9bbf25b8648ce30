package au.com.evnelia.graha.app;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.UiUtils;

final class PlaceSelectListener implements PlaceSelectionListener {

    final MapActivity activity;

    PlaceSelectListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaceSelected(Place place) {
        LatLng latLng = place.getLatLng();

        // A place without coordinates is ignored with no message.
        if (latLng != null) {
            MapActivity.updateLocation(activity, latLng);
        }
    }

    @Override
    public void onError(Status status) {
        // A cancelled search is skipped with no toast and no log. Every other status shows a toast
        // and logs its string form.
        if (!Status.RESULT_CANCELED.equals(status)) {
            UiUtils.showToastText(activity,
                    activity.getString(R.string.str_toast_oops),
                    activity.getString(R.string.str_map_error));
            // Concatenating with an empty string logs the status's string form, and writes "null"
            // if the status is null.
            AppLogger.logEventWithParam("g_MA_iMSV_oE", "s", status +"");
        }
    }
}
