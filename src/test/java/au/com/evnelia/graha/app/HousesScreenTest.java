/*
 * Opens the houses screen from the main screen and checks its table against the chart held by
 * ChartDefaults. The main activity only records the start intent, so HousesActivity is built from
 * that intent, and the main looper is idled until its loader is done before the table is read. For
 * each house row the planet-name texts are gathered and compared with the planets the chart puts
 * in that house. Rows with no planets must show the none text, and the info dialog is opened once.
 * texts walks the view tree depth-first and collects the text of every TextView with a given id.
 */
package au.com.evnelia.graha.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import app.history.ChartDefaults;
import app.jalsator.JalsatorDataStore;
import au.com.evnelia.graha.core.model.Numbering;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The houses screen lists each planet in its house; an empty house shows its "none" part. */
@RunWith(RobolectricTestRunner.class)
public class HousesScreenTest
{
    @Test
    public void eachPlanetStandsInItsHouseAndEmptyHousesShowNone() throws Exception
    {
        GrahaActivity main = AppRunner.startMain();
        GrahaActivity.openHouses(main);
        Intent opened = shadowOf(main).getNextStartedActivity();
        HousesActivity houses = Robolectric.buildActivity(HousesActivity.class, opened).setup().get();
        AppRunner.idleUntil(() -> AppRunner.loaded(houses, R.id.id_houses_loader));

        TableLayout table = houses.findViewById(R.id.id_houses_list);
        // A header and a line, then one row per house.
        assertEquals(14, table.getChildCount());
        TransitAnalysis chart = ChartDefaults.getChart();
        String none = houses.getString(R.string.str_det_none);
        int empty = 0;
        int infoShown = 0;
        for (int house = 1; house <= 12; house++)
        {
            // Offset by one: child 0 is the header and child 1 the line, so house 1 is child 2 and
            // house 12 is child 13.
            View row = table.getChildAt(house + 1);
            assertEquals(Numbering.fromInteger(house).getEngNum(), texts(row, R.id.id_houses_house_no).get(0));
            List<String> names = texts(row, R.id.id_houses_planet_name);
            int expected = 0;
            for (Planet planet : Planet.values())
            {
                if (chart.getTransitFor(planet).getHouseNumber() == house)
                {
                    expected++;
                    // A blocked transit puts a star right after the name, and a newline must
                    // follow; requiring the newline keeps a name that merely begins another name
                    // from matching it.
                    String star = chart.getTransitFor(planet).getBlocked() ? "*" : "";
                    assertTrue(planet + " in house " + house + ": " + names,
                            names.stream().anyMatch(n -> n.startsWith(planet.name() + star + "\n")));
                }
            }
            assertEquals(expected, names.size());
            if (expected == 0)
            {
                empty++;
                // View.NO_ID collects the texts of TextViews that have no id, which is where the
                // none text is expected.
                assertTrue(texts(row, View.NO_ID).contains(none));
            }
            else if (infoShown++ == 0)
            {
                // infoShown++ == 0 holds only for the first house that has planets, so the info
                // dialog is opened and checked once.
                row.findViewById(R.id.id_houses_info_block).performClick();
                TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.id_info_body);
                assertTrue(body.getText().toString().contains(JalsatorDataStore.getPrimaryHouseInfo(house)));
            }
        }
        // Nine planets leave at least three of the twelve houses empty.
        assertTrue(empty >= 3);
    }

    /** Texts of the TextViews under root with the given id. */
    private static List<String> texts(View root, int id)
    {
        List<String> found = new ArrayList<>();
        if (root instanceof TextView && root.getId() == id)
        {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
