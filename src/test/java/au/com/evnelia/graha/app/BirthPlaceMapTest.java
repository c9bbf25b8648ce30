/*
 * Checks the birth-place round trip between the profile editor and the map screen, and how the
 * editor lays out its map-search section when Play services report a fixable state. Before each
 * test a device with OpenGL ES 2.0 is faked and the main screen is started. After each test the
 * gms.availability system property is cleared, because it is process-wide and would carry into
 * later tests. The map test follows the real order: the editor starts the map for a result and is
 * paused, the map runs from that intent and finishes with a result, and the editor receives it
 * before resuming.
 */
package au.com.evnelia.graha.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The birth place picked on the map comes back to the profile editor; the editor's Play services states. */
@RunWith(RobolectricTestRunner.class)
public class BirthPlaceMapTest
{
    @Before
    public void openGl2Device() throws Exception
    {
        // Map search needs OpenGL ES 2.0; the chart is loaded first, as the editor is opened from the main screen.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        AppRunner.startMain();
    }

    @After
    public void clearAvailability()
    {
        System.clearProperty("gms.availability");
    }

    @Test
    public void mapTapReturnsItsCoordinatesIntoTheFields()
    {
        ActivityController<InputActivity> input = Robolectric.buildActivity(InputActivity.class).setup();
        InputActivity editor = input.get();
        ((EditText) editor.findViewById(R.id.id_profile_lat)).setText("10.0");
        ((EditText) editor.findViewById(R.id.id_profile_long)).setText("20.0");
        // Clicking search starts the map for a result; the recorded intent is then used to build
        // MapActivity, so the map opens with whatever the editor put in it.
        editor.findViewById(R.id.id_profile_loc_search).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3245, request.requestCode);
        input.pause();

        MapActivity map = Robolectric.buildActivity(MapActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The map fragment's view is a container; the touch goes to its first child, whose width
        // and height set where the centre lies.
        View placeholder = ((ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.id_map).getView()).getChildAt(0);
        // A tap 100 px east of the centre, which is the saved place.
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with equal down and event times; x is moved 100 px while y
        // stays at the centre, so latitude should stay 10.0 while longitude grows.
        placeholder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                placeholder.getWidth() / 2f + 100, placeholder.getHeight() / 2f, 0));
        // Idles so the tap has been handled before the action button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.id_map_action).performClick();

        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        double latitude = result.getDoubleExtra("rq_p_lt", Double.NaN);
        double longitude = result.getDoubleExtra("rq_p_lg", Double.NaN);
        assertEquals(10.0, latitude, 1e-6);
        // Longitude is only bounded because the degrees per pixel depend on the map scale: it must
        // land east of 20.0 and below 40.0.
        assertTrue("longitude " + longitude, longitude > 20.0 && longitude < 40.0);

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        input.resume();
        // String.valueOf of the returned doubles is the expected field text, so the editor writes
        // the values as Java formats them, for example 10.0 rather than 10.
        assertEquals(String.valueOf(latitude), ((EditText) editor.findViewById(R.id.id_profile_lat)).getText().toString());
        assertEquals(String.valueOf(longitude), ((EditText) editor.findViewById(R.id.id_profile_long)).getText().toString());
    }

    @Test
    public void fixablePlayServicesShowsItsPrompt()
    {
        // 2: Play services present but out of date.
        System.setProperty("gms.availability", "2");
        InputActivity editor = Robolectric.buildActivity(InputActivity.class).setup().get();

        assertEquals(View.VISIBLE, editor.findViewById(R.id.id_map_search_section).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.id_profile_loc_bloc).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.id_profile_srch_update_play_bloc).getVisibility());
        // Tapping the update text must open a dialog; getLatestDialog gives null when none was
        // created, which assertNotNull catches.
        editor.findViewById(R.id.id_profile_srch_update_play_txt).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
    }
}
