package au.com.evnelia.graha.app;

import android.content.DialogInterface;
import android.widget.TimePicker;

final class TimeSetListener implements DialogInterface.OnClickListener {

    final InputActivity activity;
    final TimePicker picker;

    TimeSetListener(InputActivity activity, TimePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getCurrentHour gives 0 to 23 whatever display mode the picker uses.
        activity.profile.getBirthTime().setHour(picker.getCurrentHour());
        activity.profile.getBirthTime().setMinute(picker.getCurrentMinute());
        activity.showProfile();
    }
}
