/*
 * A task that, once the APK is saved, fills the download bar and relabels the step as installing.
 */
package au.com.evnelia.common.updater.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.evnelia.graha.app.R;

/**
 * The APK is saved: a full bar, and the install is next.
 */
final class DownloadDoneUiTask implements Runnable {

    final DownloadActivity activity;

    DownloadDoneUiTask(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressBar bar = activity.findViewById(R.id.id_dl_progress_bar);
        // Indeterminate mode ignores the progress value, so it is switched off before the bar is
        // set to 100.
        bar.setIndeterminate(false);
        bar.setProgress(100);
        ((TextView) activity.findViewById(R.id.id_dl_op_name)).setText(R.string.str_dl_installing);
    }
}
