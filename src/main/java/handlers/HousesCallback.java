package handlers;

import au.com.evnelia.graha.app.HousesActivity;
import au.com.evnelia.graha.app.util.UiUtils;

/**
 * Load callback of the houses screen. Code 1 is the failed load: the error screen opens and the
 * houses screen closes.
 */
public final class HousesCallback implements Runnable {

    public final HousesActivity activity;
    public final int code;

    public HousesCallback(final HousesActivity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 1) {
            UiUtils.showErrorAndFinish(activity);
        }
    }
}
