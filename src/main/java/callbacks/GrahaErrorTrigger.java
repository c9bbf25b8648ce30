package callbacks;

import au.com.evnelia.graha.app.GrahaActivity;
import au.com.evnelia.graha.app.util.UiUtils;

/**
 * Load callback of the main screen. Code 1 is the failed load: the error screen opens and the main screen closes.
 */
public final class GrahaErrorTrigger implements Runnable {

    public final GrahaActivity activity;
    public final int code;

    public GrahaErrorTrigger(final GrahaActivity activity, final int code) {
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
