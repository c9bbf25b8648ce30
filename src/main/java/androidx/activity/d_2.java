package androidx.activity;

import au.com.evnelia.graha.app.GrahaActivity;

/**
 * The app's own load callback of the main screen (not an androidx class). Code 2 runs after
 * either outcome: the options menu is made ready and the loading flag is cleared.
 */
public final class d_2 implements Runnable {

    public final GrahaActivity activity;
    public final int code;

    public d_2(final GrahaActivity activity, final int code) {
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
