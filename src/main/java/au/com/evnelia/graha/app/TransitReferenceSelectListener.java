package au.com.evnelia.graha.app;

import app.history.ChartDefaults;
import app.history.Preferences;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.TransitReferenceCallback;
import au.com.evnelia.graha.core.model.TransitReference;
import au.com.evnelia.graha.core.model.TransitRequest;

/**
 * Takes the reference chosen in the reference dialog. A new choice is saved as the default
 * reference, and the chart is rebuilt for the same date.
 */
final class TransitReferenceSelectListener implements TransitReferenceCallback<TransitReference> {

    final GrahaActivity activity;
    final TransitReference current;
    final TransitRequest request;

    TransitReferenceSelectListener(GrahaActivity activity, TransitReference current, TransitRequest request) {
        this.activity = activity;
        this.current = current;
        this.request = request;
    }

    @Override
    public void onTransitReferenceChosen(TransitReference transitReference) {
        if (transitReference == current) {
            return;
        }
        try {
            Preferences.putString("pref_default_tr", transitReference.name());
        } catch (Exception e) {
            AppLogger.logException("TRSL_oTRC", e);
            return;
        }
        ChartDefaults.clear();
        activity.reloadData(request.getDate());
    }
}
