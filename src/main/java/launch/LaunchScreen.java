package launch;

import android.app.Activity;

import au.com.evnelia.graha.app.R;

/**
 * The launch window of the main screen. The activity may start under a launch theme whose window
 * background is the splash; installing the launch screen puts the app theme in its place before
 * the content view is set.
 */
public final class LaunchScreen {

    private final Activity activity;

    public LaunchScreen(final Activity activity) {
        this.activity = activity;
    }

    public static void install(final LaunchScreen launchScreen) {
        launchScreen.activity.setTheme(R.style.AppTheme);
    }
}
