/*
 * Drives the app under Robolectric from the main screen's Saturn row to the transit details
 * screen. It then checks the pager page's texts against the chart held in ChartDefaults. The next,
 * previous and today controls each reload that chart for a new date. Every click is followed by a
 * wait on the loader view, because ChartDefaults' request and chart are static state that changes
 * with each load, and reading them earlier would give the old values. Two helpers locate views: a
 * recursive walk finds the main-screen row, and a fragment-tag lookup finds the current pager
 * page.
 */
package au.com.evnelia.graha.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.history.ChartDefaults;
import app.history.TimeFormatter;
import au.com.evnelia.graha.core.model.Numbering;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details of the planet picked on the main screen, its previous and next transits, and back to today. */
@RunWith(RobolectricTestRunner.class)
public class TransitDetailsTest
{
    @Test
    public void detailsShowThePickedPlanetAndStepToItsNextAndPreviousTransitsAndBackToToday() throws Exception
    {
        GrahaActivity main = AppRunner.startMain();
        // The match is made on the title text containing "SATURN", so the row is found wherever it
        // sits in the main screen's view tree.
        View saturnRow = rowOf(main.getWindow().getDecorView(), "SATURN");
        saturnRow.findViewById(R.id.id_graha_transit_details).performClick();
        // The click only records the intent, so the test checks which activity it names before
        // building that activity itself.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TransitsActivity.class.getName(), opened.getComponent().getClassName());

        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist before the loader wait.
        TransitsActivity details = Robolectric.buildActivity(TransitsActivity.class, opened).setup().get();
        AppRunner.idleUntil(() -> AppRunner.loaded(details, R.id.id_transits_loader));
        ViewPager pager = details.findViewById(R.id.id_det_pager);
        // The pager must have nine pages and must open on the picked planet's page rather than on
        // the first one.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("Saturn", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());

        // Expected values are read from the chart the activity just loaded, so no date or sign is
        // fixed in the test.
        TransitDetails saturn = ChartDefaults.getChart().getTransitFor(Planet.Saturn);
        View page = page(details);
        assertEquals("Saturn (Shani)", text(page, R.id.id_det_transit_planet_txt));
        assertTrue(text(page, R.id.id_det_transit_rasi).contains(saturn.getRasi().name()));
        assertEquals(Numbering.fromInteger(saturn.getHouseNumber()).getEngNum(), text(page, R.id.id_det_transit_house));
        String fromTo = text(page, R.id.id_det_from_to);
        // The whole text is the failure message, so a mismatch shows what the screen actually
        // printed.
        assertTrue(fromTo, fromTo.contains(TimeFormatter.formatDate(saturn.getSignEntryDate(), "dd/MMM/yyyy"))
                && fromTo.contains(TimeFormatter.formatDate(saturn.getEndDate(), "dd/MMM/yyyy")));

        // The end date is kept before the click, because afterwards ChartDefaults holds the chart
        // for the new date.
        Date end = saturn.getEndDate();
        page.findViewById(R.id.id_det_next).performClick();
        AppRunner.idleUntil(() -> AppRunner.loaded(details, R.id.id_transits_loader));
        assertTrue(ChartDefaults.getRequest().getDate().after(end));
        TransitDetails next = ChartDefaults.getChart().getTransitFor(Planet.Saturn);
        assertTrue(next.getRasi() != saturn.getRasi() && next.getEndDate().after(end));
        // The page is looked up again, so the check reads the view held by the current fragment
        // after the reload.
        assertTrue(text(page(details), R.id.id_det_transit_rasi).contains(next.getRasi().name()));

        Date start = next.getSignEntryDate();
        page(details).findViewById(R.id.id_det_prev).performClick();
        AppRunner.idleUntil(() -> AppRunner.loaded(details, R.id.id_transits_loader));
        // Previous moves the request before the new transit's sign entry, which puts it back in
        // Saturn's first sign.
        assertTrue(ChartDefaults.getRequest().getDate().before(start));
        assertEquals(saturn.getRasi(), ChartDefaults.getChart().getTransitFor(Planet.Saturn).getRasi());

        // The toolbar's "today" item, offered once a load is done, brings the chart back to now.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.id_action_reset_date_details).performClick();
        AppRunner.idleUntil(() -> AppRunner.loaded(details, R.id.id_transits_loader));
        // A one-minute tolerance allows for the time the test itself takes to run.
        assertTrue(Math.abs(ChartDefaults.getRequest().getDate().getTime() - System.currentTimeMillis()) < 60_000L);
    }

    /** The summary row on the main screen whose title names the planet. */
    private static View rowOf(View view, String planet)
    {
        // findViewById also matches the view itself, so the climb stops at the nearest ancestor
        // holding the details control.
        if (view.getId() == R.id.id_graha_transit_planet && ((TextView) view).getText().toString().contains(planet))
        {
            View row = view;
            while (row.findViewById(R.id.id_graha_transit_details) == null)
            {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = rowOf(((ViewGroup) view).getChildAt(i), planet);
                if (found != null)
                {
                    return found;
                }
            }
        }
        // A null result tells the caller's loop to go on to the next sibling.
        return null;
    }

    /** The page the pager shows; FragmentPagerAdapter tags each page with the pager id and position. */
    private static View page(TransitsActivity details)
    {
        ViewPager pager = details.findViewById(R.id.id_det_pager);
        Fragment fragment = details.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_det_pager + ":" + pager.getCurrentItem());
        // requireView throws if the fragment at that tag has no view yet.
        return fragment.requireView();
    }

    private static String text(View root, int id)
    {
        // The id must name a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
