package com.google.android.material.textfield;

import au.com.evnelia.graha.app.GrahaActivity;
import au.com.evnelia.graha.app.util.UiUtils;

/**
 * The app's own load callback of the main screen (not a material class). Code 1 is the failed
 * load: the error screen opens and the main screen closes.
 */
public final class c0_2 implements Runnable {

    public final GrahaActivity activity;
    public final int code;

    public c0_2(final GrahaActivity activity, final int code) {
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
