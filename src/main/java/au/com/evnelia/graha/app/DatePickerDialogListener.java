package au.com.evnelia.graha.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.DatePicker;

import au.com.evnelia.graha.app.module.GrahaApplication;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The set button of the chart date dialog. The picked day goes into the calendar; with the option
 * ticked the time of day is skipped (the start of the day), otherwise it takes the current time of
 * day. A changed option is saved, and the chart is reloaded for the new date.
 */
final class DatePickerDialogListener implements DialogInterface.OnClickListener {

    final GrahaActivity activity;
    final CheckBox timeOption;
    final Boolean savedTimeOption;
    final DatePicker picker;
    final GregorianCalendar calendar;

    DatePickerDialogListener(GrahaActivity activity, CheckBox timeOption, Boolean savedTimeOption,
                             DatePicker picker, GregorianCalendar calendar) {
        this.activity = activity;
        this.timeOption = timeOption;
        this.savedTimeOption = savedTimeOption;
        this.picker = picker;
        this.calendar = calendar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean skipTimeOfDay = timeOption.isChecked();

        Calendar now = Calendar.getInstance(calendar.getTimeZone(), Locale.US);
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        if (!skipTimeOfDay) {
            calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
        }

        if (skipTimeOfDay != savedTimeOption) {
            Context appContext = GrahaApplication.getAppContext();
            appContext.getSharedPreferences(appContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .edit().putBoolean("var_skip_time_of_day", skipTimeOfDay).apply();
        }

        activity.reloadData(calendar.getTime());
    }
}
