package au.com.evnelia.common.updater.activity;

import android.view.View;

/**
 * The cancel button while the download runs (it becomes the close button when it is over).
 */
final class CancelClickListener implements View.OnClickListener {

    final DownloadActivity activity;

    CancelClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleCancel();
    }
}
