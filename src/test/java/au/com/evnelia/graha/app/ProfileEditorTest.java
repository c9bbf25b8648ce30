/*
 * Drives the profile editor as it is reached from the main screen, and checks what it writes to
 * preferences and to the chart state. openEditor builds the main activity, waits for its loader,
 * taps the profile button and pauses the main screen. It then builds InputActivity from the intent
 * the main activity started, and keeps the main controller in a field so a test can resume it
 * later. After editing, onBackPressed closes the editor, and resuming main with another wait shows
 * whether the chart was rebuilt. A saved change clears the chart in ChartDefaults, while an
 * unchanged profile leaves the same chart object in place.
 */
package au.com.evnelia.graha.app;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.history.BioDataFormat;
import app.history.ChartDefaults;
import app.history.Preferences;
import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.EventDate;
import au.com.evnelia.graha.core.model.EventTime;
import au.com.evnelia.graha.core.model.TransitAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The profile editor, opened from the main screen's floating menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest
{
    /**
     * Set by openEditor, so each test must call openEditor before it resumes or reads main.
     */
    private ActivityController<GrahaActivity> main;

    private InputActivity openEditor() throws InterruptedException
    {
        main = Robolectric.buildActivity(GrahaActivity.class).setup();
        AppRunner.idleUntil(() -> AppRunner.loaded(main.get(), R.id.id_graha_loader));
        main.get().findViewById(R.id.id_fab_opt_prf).performClick();
        main.pause();
        return Robolectric.buildActivity(InputActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * Confirms whichever dialog was opened last, so it must run right after the dialog it is meant
     * for.
     */
    private static void confirm()
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void editedProfileIsSavedAndTheMainScreenChartUsesIt() throws Exception
    {
        InputActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.id_input_profile_name)).setText("Ravi Kumar!");
        editor.findViewById(R.id.id_input_profile_dob).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.id_date_picker)).updateDate(1985, Calendar.JULY, 21);
        confirm();
        editor.findViewById(R.id.id_input_profile_tob).performClick();
        TimePicker time = ShadowDialog.getLatestDialog().findViewById(R.id.id_time_picker);
        time.setHour(7);
        time.setMinute(45);
        confirm();
        Spinner zone = editor.findViewById(R.id.id_input_profile_tz);
        // The spinner is set by looking up the zone's position in its adapter, then idled so the
        // selection has been handled before the next step.
        zone.setSelection(((android.widget.ArrayAdapter<CharSequence>) zone.getAdapter()).getPosition("Asia/Kolkata"));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.id_profile_lat)).setText("13.08");
        ((EditText) editor.findViewById(R.id.id_profile_long)).setText("80.27");
        assertEquals("21 July 1985", ((TextView) editor.findViewById(R.id.id_input_profile_dob)).getText().toString());

        editor.onBackPressed();
        // The chart is null right after back and before main resumes: the write cleared it, and
        // the resume must rebuild it.
        assertNull(ChartDefaults.getChart());
        main.resume();
        AppRunner.idleUntil(() -> AppRunner.loaded(main.get(), R.id.id_graha_loader));

        BioData used = ChartDefaults.getRequest().getBioData();
        // The name was typed with a trailing ! and comes back without it.
        assertEquals("Ravi Kumar", used.getName());
        assertEquals(new EventDate(1985, Calendar.JULY, 21), used.getBirthDate());
        assertEquals(7, used.getBirthTime().getHour());
        assertEquals(45, used.getBirthTime().getMinute());
        assertEquals("Asia/Kolkata", used.getBirthTimeZone());
        assertEquals(13.08, used.getBirthPlace().getLatitude(), 1e-9);
        assertEquals(80.27, used.getBirthPlace().getLongitude(), 1e-9);
        // The stored preference decodes to the very profile in use, so the editor, the storage and
        // the chart agree.
        assertEquals(used, BioDataFormat.fromStored(Preferences.getString("pref_default_request")));
        assertEquals("Ravi Kumar", ((TextView) main.get().findViewById(R.id.id_graha_profile_name)).getText().toString());
    }

    @Test
    public void outOfRangeCoordinatesAreRefusedAndTheFieldRestored() throws Exception
    {
        InputActivity editor = openEditor();
        EditText latitude = editor.findViewById(R.id.id_profile_lat);
        EditText longitude = editor.findViewById(R.id.id_profile_long);
        latitude.setText("9");
        // Setting 9 first gives a valid value to fall back on: 91 is past the latitude range, so
        // the field goes back to 9.0 and one toast is shown.
        latitude.setText("91");
        assertEquals("9.0", latitude.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        longitude.setText("181");
        // Longitude had no earlier value, so the refused 181 leaves the field empty and the
        // profile's longitude null.
        assertEquals("", longitude.getText().toString());
        assertEquals(2, ShadowToast.shownToastCount());
        // editor.profile is read directly: only the valid latitude reached it.
        assertEquals(9.0, editor.profile.getBirthPlace().getLatitude(), 0);
        assertNull(editor.profile.getBirthPlace().getLongitude());
    }

    @Test
    public void unchangedProfileIsNotWritten() throws Exception
    {
        BioData stored = new BioData();
        stored.setName("Asha");
        stored.setBirthDate(new EventDate(1990, Calendar.MAY, 15));
        stored.setBirthTime(new EventTime(10, 30, 0));
        stored.setBirthTimeZone("Asia/Kolkata");
        Preferences.putString("pref_default_request", BioDataFormat.toStored(stored));
        InputActivity editor = openEditor();
        // The chart loaded by openEditor is kept so it can be compared by identity after back.
        TransitAnalysis chart = ChartDefaults.getChart();
        // The time dialog confirmed with the stored time changes nothing.
        editor.findViewById(R.id.id_input_profile_tob).performClick();
        confirm();

        editor.onBackPressed();
        // Only a write clears the chart, so the main screen keeps the one it has.
        assertSame(chart, ChartDefaults.getChart());
        // The stored text still decodes to the original profile.
        assertEquals(stored, BioDataFormat.fromStored(Preferences.getString("pref_default_request")));
    }
}
