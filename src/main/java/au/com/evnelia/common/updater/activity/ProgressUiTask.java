package au.com.evnelia.common.updater.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.evnelia.graha.app.R;

/**
 * Shows the download progress: the bar (indeterminate for a progress below 0) and the size read
 * of the total.
 */
final class ProgressUiTask implements Runnable {

    final DownloadActivity activity;
    final int progress;
    final long bytesRead;
    final long totalBytes;

    ProgressUiTask(DownloadActivity activity, int progress, long bytesRead, long totalBytes) {
        this.activity = activity;
        this.progress = progress;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        ProgressBar bar = activity.findViewById(R.id.id_dl_progress_bar);
        bar.setIndeterminate(progress < 0);
        if (progress >= 0) {
            bar.setProgress(progress);
        }
        // nothing read yet: the text stays as it is (the "preparing" step)
        if (bytesRead > 0) {
            String size = DownloadActivity.formatSize(activity, bytesRead);
            if (totalBytes > 0) {
                size += " / " + DownloadActivity.formatSize(activity, totalBytes);
            }
            ((TextView) activity.findViewById(R.id.id_dl_progress_size)).setText(size);
        }
    }
}
