package au.com.evnelia.graha.app;

import android.content.DialogInterface;
import android.widget.DatePicker;

final class DateSetListener implements DialogInterface.OnClickListener {

    final InputActivity    activity;
    final DatePicker       picker;

    DateSetListener(InputActivity activity, DatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.profile.getBirthDate().setYear(picker.getYear());
        // DatePicker months are zero-based, so January arrives as 0 and is passed on unchanged.
        activity.profile.getBirthDate().setMonth(picker.getMonth());
        activity.profile.getBirthDate().setDay(picker.getDayOfMonth());
        activity.showProfile();
    }
}
