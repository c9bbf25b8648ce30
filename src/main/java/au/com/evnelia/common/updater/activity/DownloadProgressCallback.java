package au.com.evnelia.common.updater.activity;

import au.com.evnelia.graha.app.util.ResultCallback;

import updater.ApkDownloader;

/**
 * Shows the progress of the download and, once the file is saved, hands it to the activity.
 */
final class DownloadProgressCallback implements ResultCallback<ApkDownloader.DownloadResult> {

    final DownloadActivity activity;

    DownloadProgressCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApkDownloader.DownloadResult result) {
        if (result.success) {
            DownloadActivity.onApkDownloaded(activity, result);
        } else {
            // percent of a known size, -1 (indeterminate) otherwise
            int progress = result.totalBytes > 0 ? (int) (result.bytesRead * 100 / result.totalBytes) : -1;
            activity.runOnUiThread(new ProgressUiTask(activity, progress, result.bytesRead, result.totalBytes));
        }
    }
}
