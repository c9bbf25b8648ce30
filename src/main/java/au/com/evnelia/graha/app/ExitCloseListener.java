package au.com.evnelia.graha.app;

import android.view.View;

/**
 * The close button of the exit screen: ends the app by closing the exit screen and its task.
 */
final class ExitCloseListener implements View.OnClickListener {

    final ExitActivity activity;

    ExitCloseListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAndRemoveTask();
    }
}
