package au.com.evnelia.graha.app;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.history.ChartDefaults;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the tests and the launcher: starts an activity through its lifecycle
 * and runs the main looper while the app's background tasks post back to it.
 */
public final class AppRunner
{
    private AppRunner()
    {
    }

    /** Runs the main looper until the condition holds; fails after 60 seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 60_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("the app did not get there in 60 s");
            }
            Thread.sleep(20L);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity as Android does and waits until its loader view is hidden. */
    public static <T extends Activity> T start(Class<T> type, int loaderId) throws InterruptedException
    {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        T activity = controller.get();
        idleUntil(() -> loaded(activity, loaderId));
        return activity;
    }

    /** Starts the main screen in a new process (no chart yet) and waits for its background load to end. */
    public static GrahaActivity startMain() throws InterruptedException
    {
        // The sandbox keeps statics between tests.
        ChartDefaults.clear();
        return start(GrahaActivity.class, R.id.id_graha_loader);
    }

    public static boolean loaded(Activity activity, int loaderId)
    {
        View loader = activity.findViewById(loaderId);
        return activity.isFinishing() || loader == null || loader.getVisibility() != View.VISIBLE;
    }
}
