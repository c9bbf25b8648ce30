/*
 * Starts the app on a fresh install and checks the main screen: the main view is visible, the
 * pager has two pages, and a walk of the whole view tree finds exactly nine planet-name views,
 * with every Planet value named in one of them. collect recurses depth-first through every view,
 * visible or not, and adds the text of each view with the planet id, so rows from both pages count
 * only if both pages' views are attached.
 */
package au.com.evnelia.graha.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.evnelia.graha.core.model.Planet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On a fresh install the app starts and its main screen lists the nine planets over two pages. */
@RunWith(RobolectricTestRunner.class)
public class GrahaStartTest
{
    @Test
    public void freshInstallShowsNinePlanetsOverTwoPages() throws Exception
    {
        GrahaActivity activity = AppRunner.startMain();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_graha_main).getVisibility());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.id_graha_pager))
                .getAdapter().getCount());

        List<String> rows = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), rows);
        assertEquals(9, rows.size());
        for (Planet planet : Planet.values())
        {
            // The match is case-insensitive and by substring, so a row may carry other text around
            // the planet's name.
            assertTrue(planet + " in " + rows, rows.stream().anyMatch(r -> r.toUpperCase().contains(planet.name().toUpperCase())));
        }
    }

    private static void collect(View view, List<String> rows)
    {
        if (view.getId() == R.id.id_graha_transit_planet)
        {
            rows.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
