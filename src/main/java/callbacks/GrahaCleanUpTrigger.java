package callbacks;

import au.com.evnelia.graha.app.GrahaActivity;

/**
 * Load callback of the main screen. Code 2 runs after either outcome: the options menu is made ready and the loading flag is cleared.
 */
public final class GrahaCleanUpTrigger implements Runnable {

    public final GrahaActivity activity;
    public final int code;

    public GrahaCleanUpTrigger(final GrahaActivity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 2) {
            GrahaActivity.markMenuReady(activity);
            GrahaActivity.clearLoading(activity);
        }
    }
}
