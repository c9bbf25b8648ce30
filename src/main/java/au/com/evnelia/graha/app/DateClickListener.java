package au.com.evnelia.graha.app;

import android.view.View;

/**
 * The calendar option of the floating menu: closes the menu and asks for the chart date.
 */
final class DateClickListener implements View.OnClickListener {

    final GrahaActivity activity;

    DateClickListener(GrahaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GrahaActivity.closeFabMenu(activity);
        GrahaActivity.showDatePicker(activity);
    }
}
