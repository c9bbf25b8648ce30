package com.nambimobile.widgets.efab;

import android.view.View;

import au.com.evnelia.graha.app.ErrorActivity;

/**
 * The app's own click listener of the error screen (not an expandable-fab class). Code 1 is the
 * restart button: the app starts again at the main screen.
 */
public final class g implements View.OnClickListener {

    public final ErrorActivity activity;
    public final int code;

    public g(final ErrorActivity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(final View view) {
        if (code == 1) {
            activity.reload();
        }
    }
}
