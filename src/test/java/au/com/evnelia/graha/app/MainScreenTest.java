/*
 * Exercises the main screen end to end. Each test starts the app and acts only through its views,
 * dialogs and drawer menu, then checks the texts shown, toasts, saved preferences and the state
 * held in ChartDefaults and BioDataHistory. The helpers share one rhythm: click and nav perform an
 * action and idle the main looper, pick clicks the first list item whose text contains a label,
 * and awaitLoad waits until the main screen's loader reports the reload done. Any action that
 * reloads the chart must be followed by awaitLoad before the chart or its texts are read.
 */
package au.com.evnelia.graha.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.history.BioDataFormat;
import app.history.BioDataHistory;
import app.history.ChartDefaults;
import app.history.Preferences;
import app.history.TimeFormatter;

import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.EventDate;
import au.com.evnelia.graha.core.model.EventTime;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitAnalysis;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitReference;
import au.com.evnelia.graha.core.model.TransitStatus;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as the app starts it, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    // ---- driving the app ------------------------------------------------------------------

    /** Runs the main looper until the reload of the main screen has ended. */
    static void awaitLoad(GrahaActivity activity) throws InterruptedException {
        AppRunner.idleUntil(() -> AppRunner.loaded(activity, R.id.id_graha_loader));
    }

    static String toast() {
        // Reads the text view inside the latest toast's own view, so a call when no toast was
        // shown fails here. Callers split the text on a newline and take the second part, so the
        // message is expected on the toast's second line.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void nav(GrahaActivity activity, int id) {
        NavigationView view = activity.findViewById(R.id.id_nav_view);
        view.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(label)) {
                // performItemClick needs an item view; getView with no convertView builds one for
                // that position. Only the first match is clicked, and a label that is not found
                // fails the test.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    /**
     * Only withPlace decides whether a birth place is set, so the same name, date, time and zone
     * can be built with or without one.
     */
    private static BioData profile(String name, boolean withPlace) {
        BioData bio = new BioData();
        bio.setName(name);
        bio.setBirthDate(new EventDate(1984, Calendar.JULY, 2));
        bio.setBirthTime(new EventTime(7, 45, 0));
        bio.setBirthTimeZone("Australia/Sydney");
        if (withPlace) {
            Geolocation place = new Geolocation();
            place.setLatitude(-33.87);
            place.setLongitude(151.21);
            bio.setBirthPlace(place);
        }
        return bio;
    }

    /** The rows of each page of the pager, keyed by page (0 MAJOR, 1 MINOR). */
    private static LinearLayout[] pages(GrahaActivity activity) {
        LinearLayout[] pages = new LinearLayout[2];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments of that type whose view exists are counted, and the argument picks
            // the slot, so a page whose view is not yet created leaves null in the array.
            if (f instanceof GrahaActivity.TransitListFragment && f.getView() != null) {
                pages[f.requireArguments().getInt("key_planet_transit_data")] = f.getView().findViewById(R.id.id_graha_planets);
            }
        }
        return pages;
    }

    // ---- the tests --------------------------------------------------------------------------

    /** Every row and both counts show what the chart holds. */
    @Test
    public void rowsAndCountsMatchTheChart() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        TransitAnalysis chart = ChartDefaults.getChart();
        LinearLayout[] pages = pages(activity);
        // Page 0 holds the outer planets and page 1 the inner ones in list order, so the i-th row
        // of a page must show the i-th planet of its group.
        List<List<Planet>> groups = List.of(Planet.outerPlanets(), Planet.innerPlanets());

        for (int page = 0; page < 2; page++) {
            int good = 0;
            for (int i = 0; i < groups.get(page).size(); i++) {
                Planet planet = groups.get(page).get(i);
                TransitDetails details = chart.getTransitFor(planet);
                View row = pages[page].getChildAt(i);
                assertTrue(text(row, R.id.id_graha_transit_planet).contains(planet.name().toUpperCase()));
                assertEquals(details.getProgressPercent() + "%", text(row, R.id.id_graha_transit_percent));
                assertEquals(details.getStatus().getDescription(), text(row, R.id.id_graha_transit_status_text));
                assertEquals(TimeFormatter.formatDate(details.getEndDate(), "dd / MMMM / yyyy"),
                        text(row, R.id.id_graha_transit_to));
                assertTrue(text(row, R.id.id_graha_pos).contains(details.getRasi().sym()));
                // Any status other than GOOD counts as bad, so the two counts always add up to the
                // group size.
                good += details.getStatus() == TransitStatus.GOOD ? 1 : 0;
            }
            int bad = groups.get(page).size() - good;
            // Counts are shown in brackets: for example, 3 good rows out of 5 give (3) and (2).
            assertEquals("(" + good + ")", text(pages[page], R.id.id_graha_transit_good_count));
            assertEquals("(" + bad + ")", text(pages[page], R.id.id_graha_transit_bad_count));
        }
        // With no saved profile the name shows as * and the reference shows as the Moon.
        assertEquals("*", text(activity.getWindow().getDecorView(), R.id.id_graha_profile_name));
        assertEquals(TransitReference.MOON.getDisplay(), text(activity.getWindow().getDecorView(), R.id.sys_val));
    }

    /** A day picked in the calendar, time of day kept, reloads the chart for that day and time. */
    @Test
    public void pickedDateReloadsTheChartForThatDay() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        click(activity, R.id.id_fab_opt_cal);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.id_date_picker)).updateDate(2000, Calendar.JANUARY, 15);
        ((CheckBox) dialog.findViewById(R.id.id_time_option)).setChecked(false);
        // With the checkbox unchecked, the time of day is not skipped. The stored flag is then
        // read back as false, and true is the fallback so that a missing key fails the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitLoad(activity);

        // The expected instant is the current time with only the date replaced, so the reload
        // keeps the time of day; one minute of slack covers the time spent while the test runs.
        Calendar now = Calendar.getInstance();
        now.set(2000, Calendar.JANUARY, 15);
        assertTrue(Math.abs(now.getTimeInMillis() - ChartDefaults.getRequest().getDate().getTime()) < 60_000L);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.cal_val).contains("15 / January / 2000"));
        assertFalse(activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Activity.MODE_PRIVATE)
                .getBoolean("var_skip_time_of_day", true));
    }

    /** Error path: a date on the range's edge is refused with a toast and nothing reloads. */
    @Test
    public void dateOutOfRangeIsRefused() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        Date shown = ChartDefaults.getRequest().getDate();
        activity.reloadData(new Date(-11044944000000L));

        assertEquals(activity.getString(R.string.str_trns_date_unsupported), toast().split("\n")[1]);
        // The loader staying gone shows that no reload was started.
        assertEquals(View.GONE, activity.findViewById(R.id.id_graha_loader).getVisibility());
        // assertSame needs the very same Date object, so a new request fails this check even if it
        // holds an equal instant.
        assertSame(shown, ChartDefaults.getRequest().getDate());
    }

    /** With a valid birth place the Ascendant can be chosen; it is saved and the chart uses it. */
    @Test
    public void ascendantWithBirthPlaceIsSavedAndUsed() throws Exception {
        // Written before startMain, so the app starts with a profile that has a birth place.
        Preferences.putString("pref_default_request", BioDataFormat.toStored(profile("Ravi", true)));
        GrahaActivity activity = AppRunner.startMain();
        Date date = ChartDefaults.getRequest().getDate();
        click(activity, R.id.id_fab_opt_sys);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With a birth place both the Moon and the Ascendant are offered, hence two items.
        assertEquals(2, list.getAdapter().getCount());
        pick(list, "Ascendant");
        awaitLoad(activity);

        // The choice is saved as the enum name while the screen shows its display text; the date
        // is unchanged, so only the reference was swapped.
        assertEquals("ASCENDANT", Preferences.getString("pref_default_tr"));
        assertEquals(TransitReference.ASCENDANT, ChartDefaults.getRequest().getReference());
        assertEquals(date, ChartDefaults.getRequest().getDate());
        assertEquals(TransitReference.ASCENDANT.getDisplay(), text(activity.getWindow().getDecorView(), R.id.sys_val));
    }

    /** Error path: without a birth place only the Moon is offered. */
    @Test
    public void ascendantIsNotOfferedWithoutBirthPlace() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        click(activity, R.id.id_fab_opt_sys);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("Moon"));
    }

    /** The drawer saves the profile, loads a saved one into the chart and deletes one. */
    @Test
    public void profilesAreSavedLoadedAndDeleted() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        nav(activity, R.id.id_nav_save);
        assertTrue(toast().contains(activity.getString(R.string.str_hui_profile_saved)));
        // Saving the same profile again gives the exists toast and still leaves a single entry in
        // history.
        nav(activity, R.id.id_nav_save);
        assertTrue(toast().contains(activity.getString(R.string.str_hui_profile_exists)));
        assertEquals(1, BioDataHistory.loadHistory().size());

        BioData asha = profile("Asha", false);
        // Added straight to history rather than through the screen, so the load dialog lists two
        // profiles.
        BioDataHistory.addToHistory(asha);
        nav(activity, R.id.id_nav_load);
        Dialog select = ShadowDialog.getLatestDialog();
        pick(select.findViewById(R.id.id_list), "Asha");
        // Picking a row closes the select dialog by itself, before the reload is awaited.
        assertFalse(select.isShowing());
        awaitLoad(activity);
        // equals against the added profile shows that the loaded request carries the same values.
        assertEquals(asha, ChartDefaults.getRequest().getBioData());
        assertEquals("Asha", text(activity.getWindow().getDecorView(), R.id.id_graha_profile_name));

        nav(activity, R.id.id_nav_delete);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(delete.findViewById(R.id.id_list), "Asha");
        // Deleting needs both a pick and the positive button; afterwards only the profile saved
        // first, named *, is left.
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> left = new ArrayList<>();
        for (BioData bio : BioDataHistory.loadHistory()) {
            left.add(bio.getName());
        }
        assertEquals(List.of("*"), left);

        nav(activity, R.id.id_nav_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clear, once confirmed, empties the history.
        assertTrue(BioDataHistory.loadHistory().isEmpty());
    }

    /** Error path: with no saved profiles, load and delete only say so. */
    @Test
    public void noSavedProfilesToLoadOrDelete() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        // The latest dialog is kept before acting, so assertSame can show that neither action
        // opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        nav(activity, R.id.id_nav_load);
        assertEquals(activity.getString(R.string.str_hui_no_profiles), toast().split("\n")[1]);
        nav(activity, R.id.id_nav_delete);
        assertEquals(activity.getString(R.string.str_hui_no_profiles_found), toast().split("\n")[1]);
        assertSame(before, ShadowDialog.getLatestDialog());
        // The chart loaded at start is still there, so both empty paths leave it alone.
        assertNotNull(ChartDefaults.getChart());
    }
}
