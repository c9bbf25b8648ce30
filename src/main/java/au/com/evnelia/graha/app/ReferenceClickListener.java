package au.com.evnelia.graha.app;

import android.view.View;

/**
 * The system option of the floating menu: closes the menu and asks for the transit reference.
 */
final class ReferenceClickListener implements View.OnClickListener {

    final GrahaActivity activity;

    ReferenceClickListener(GrahaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GrahaActivity.closeFabMenu(activity);
        GrahaActivity.showReferenceDialog(activity);
    }
}
