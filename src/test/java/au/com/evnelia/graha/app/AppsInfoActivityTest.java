/*
 * Drives the other-apps screen through one install cycle with Robolectric. The activity is set up
 * and the main looper idled so its lists fill; then each check reads the astro stats text or a
 * row's status in the astro RecyclerView. The helpers share one path: row forces a measure and
 * layout so the RecyclerView binds view holders, then status reads, or click taps, a view inside
 * that holder. The order of steps matters: the GET click comes before the fake install, and the
 * pause, result and resume follow the install so the refresh sees the new package.
 */
package au.com.evnelia.graha.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.evnelia.common.updater.activity.DownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import updater.UpdateState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other apps screen counts installed apps and offers get, open or close by install state. */
@RunWith(RobolectricTestRunner.class)
public class AppsInfoActivityTest {

    @Test
    public void countsAndActionsFollowInstallState() throws Exception {
        ActivityController<AppsInfoActivity> controller = Robolectric.buildActivity(AppsInfoActivity.class).setup();
        AppsInfoActivity activity = controller.get();
        // Idles the main looper so work posted during setup has run before the stats text and rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // only this app itself is installed: it is in the astro list
        assertTrue(text(activity, R.id.id_astro_stats).startsWith("1 of 4 installed"));
        assertTrue(text(activity, R.id.id_alma_stats).startsWith("None installed"));
        assertEquals("GET", status(activity, 0));
        assertEquals("THIS APP", status(activity, 3));

        // get: the download screen is started for this app under request 7342
        click(activity, 0);
        // Takes the pending start-for-result; its intent is kept and handed to receiveResult below
        // so the delivery is matched to this request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DownloadActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7342, started.requestCode);
        String hm = activity.getString(R.string.str_apps_pkg_hm);
        assertEquals(hm, UpdateState.getAppInfo().packageName);
        // getAppInfo and getMode are called on the class, so these reads see what the GET click
        // left there.
        assertEquals(2, UpdateState.getMode());

        // the app got installed meanwhile; the result of the download screen refreshes the lists
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = hm;
        // Registers the package, a main activity and a MAIN/LAUNCHER filter, so a launcher intent
        // for the package can resolve to this component, which the OPEN click is later checked
        // against.
        pm.installPackage(info);
        ComponentName main = new ComponentName(hm, hm + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // Pause, then result, then resume is the order of a real return from another screen, and
        // the idle after it lets the refresh finish before the texts are read.
        controller.pause();
        shadowOf(activity).receiveResult(started.intent, 7342, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(activity, R.id.id_astro_stats).startsWith("2 of 4 installed"));
        assertEquals("OPEN", status(activity, 0));
        // the screen turned off and on keeps the lists
        controller.pause().resume();
        // A pause and resume alone must leave the screen open.
        assertFalse(activity.isFinishing());

        // open launches the other app; this app's row closes the screen
        click(activity, 0);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        click(activity, 3);
        assertTrue(activity.isFinishing());
    }

    private static String text(AppsInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * measure(0, 0) and a 1000 by 5000 layout give the RecyclerView room to bind holders up to
     * position 3; without a layout pass findViewHolderForAdapterPosition returns null and the
     * callers would fail with a NullPointerException.
     */
    private static RecyclerView.ViewHolder row(AppsInfoActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.id_apps_group_astro);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String status(AppsInfoActivity activity, int position) {
        return ((TextView) row(activity, position).itemView.findViewById(R.id.id_apps_status)).getText().toString();
    }

    /**
     * The click goes to the row's status block; what it does depends on the status that row shows:
     * GET, OPEN or THIS APP.
     */
    private static void click(AppsInfoActivity activity, int position) {
        row(activity, position).itemView.findViewById(R.id.id_apps_status_block).performClick();
    }
}
