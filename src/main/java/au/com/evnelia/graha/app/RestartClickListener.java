package au.com.evnelia.graha.app;

import android.view.View;

/**
 * Click listener of the error screen. Code 1 is the restart button: the app starts again at the main screen.
 */
public final class RestartClickListener implements View.OnClickListener {

    public final ErrorActivity activity;
    public final int code;

    public RestartClickListener(final ErrorActivity activity, final int code) {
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
