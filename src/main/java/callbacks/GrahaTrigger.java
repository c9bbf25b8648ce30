package callbacks;

import au.com.evnelia.graha.app.GrahaActivity;

/**
 * Load callback of the main screen. Code 1 is the successful load: the main screen is filled.
 */
public final class GrahaTrigger implements Runnable {

    public final GrahaActivity activity;
    public final int code;

    public GrahaTrigger(final GrahaActivity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 1) {
            GrahaActivity.setUpViews(activity);
        }
    }
}
