package au.com.evnelia.graha.app;

import au.com.evnelia.graha.app.util.UiUtils;

/**
 * Runs when the transit load fails or times out: the error screen opens and the transits screen
 * closes.
 */
final class TransitsErrorTrigger implements Runnable {

    final TransitsActivity activity;

    TransitsErrorTrigger(TransitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtils.showErrorAndFinish(activity);
    }
}
