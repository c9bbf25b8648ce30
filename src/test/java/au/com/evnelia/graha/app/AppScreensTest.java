/*
 * Starts the main screen through AppRunner and moves from it to the about, rating, quit and error
 * screens, building each started intent into a new activity. Menu picks wait half a second for the
 * toolbar menu, fire the item and take the next started intent from the shadow activity. The error
 * test sets the pref_default_tr preference to NONE so the main load fails, then sets it back to
 * MOON before the restart, so the order of those two writes matters. Texts are compared through
 * MainScreenTest.text, with HTML resources first reduced to plain text.
 */
package au.com.evnelia.graha.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.history.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, rate, quit and the error screen, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /** Picks an item of the main screen's options menu, which is there once the load has ended. */
    private static Intent menu(GrahaActivity activity, int id) {
        // Half a second of looper time lets the toolbar menu get filled in after the load before
        // an item is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Toolbar toolbar = activity.findViewById(R.id.compatToolbar);
        // performIdentifierAction returns false when no item has that id, so this assert catches a
        // missing menu entry.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a second pick on the same
        // activity yields only the newer intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The options menu opens about, which shows its three help texts. */
    @Test
    public void aboutShowsItsTexts() throws Exception {
        Intent intent = menu(AppRunner.startMain(), R.id.id_action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        int[] ids = {R.id.id_help_graha_details_1, R.id.id_help_graha_details_2, R.id.id_help_graha_details_3};
        int[] texts = {R.string.str_aa_help_1, R.string.str_aa_help_2, R.string.str_aa_help_3};
        for (int i = 0; i < 3; i++) {
            // Html.fromHtml strips the markup, so the resource string can be compared with the
            // plain text the view shows.
            assertEquals(Html.fromHtml(about.getString(texts[i])).toString(), MainScreenTest.text(about.findViewById(ids[i]), ids[i]));
        }
    }

    /** Rating opens the web page without the store app, and the store app's page with it. */
    @Test
    public void rateStartsTheWebOrTheStoreIntent() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        Intent web = menu(activity, R.id.action_rating);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // No package named com.android.vending is installed yet, so rating falls back to the web
        // address.
        assertEquals("https://play.google.com/store/apps/details?id=au.com.evnelia.graha.app", web.getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Adding com.android.vending to the shadow package manager makes the next pick use the
        // market URI, aimed at that package.
        shadowOf(activity.getPackageManager()).installPackage(store);
        Intent app = menu(activity, R.id.action_rating);
        assertEquals("market://details?id=au.com.evnelia.graha.app", app.getDataString());
        assertEquals("com.android.vending", app.getPackage());
    }

    /** Quit leaves the main screen for the exit screen, and its close button ends the app. */
    @Test
    public void quitReachesTheExitScreenAndCloseEndsIt() throws Exception {
        GrahaActivity activity = AppRunner.startMain();
        Intent intent = menu(activity, R.id.id_action_quit);
        // Quit finishes the main screen at the same time as it starts the exit screen.
        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        assertEquals(Html.fromHtml(exit.getString(R.string.str_exit_title)).toString(),
                MainScreenTest.text(exit.getWindow().getDecorView(), R.id.id_exit_title));
        exit.findViewById(R.id.id_exit_close).performClick();
        assertTrue(exit.isFinishing());
    }

    /** A failed load shows the error screen, and restart brings the main screen back. */
    @Test
    public void failedLoadShowsErrorAndRestartBringsMainBack() throws Exception {
        // NONE makes the main screen's load fail, which finishes it and starts ErrorActivity.
        Preferences.putString("pref_default_tr", "NONE");
        GrahaActivity failed = AppRunner.startMain();
        assertTrue(failed.isFinishing());
        Intent intent = shadowOf(failed).getNextStartedActivity();
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        assertEquals(error.getString(R.string.str_err_errorDescStr),
                MainScreenTest.text(error.getWindow().getDecorView(), R.id.id_err_errorDescStr));

        // Reset before the restart, otherwise the rebuilt main screen would fail the same way.
        Preferences.putString("pref_default_tr", "MOON");
        error.findViewById(R.id.id_err_restart).performClick();
        assertTrue(error.isFinishing());
        // The restart intent is built straight into a new GrahaActivity rather than through
        // AppRunner.startMain, so ChartDefaults is not cleared here.
        GrahaActivity main = Robolectric.buildActivity(GrahaActivity.class,
                shadowOf(error).getNextStartedActivity()).setup().get();
        MainScreenTest.awaitLoad(main);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_graha_main).getVisibility());
    }
}
