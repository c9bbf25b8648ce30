package au.com.evnelia.common.updater.activity;

import android.view.View;

/**
 * The close button of a finished screen: handleCancel sees its text and closes with the result.
 */
final class CloseClickListener implements View.OnClickListener {

    final DownloadActivity activity;

    CloseClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleCancel();
    }
}
