package au.com.evnelia.common.updater.activity;

import au.com.evnelia.graha.app.util.ResultCallback;

import updater.ApkDownloader;

/**
 * Hands a failed download to the activity, which shows its status.
 */
final class DownloadFailureCallback implements ResultCallback<ApkDownloader.DownloadResult> {

    final DownloadActivity activity;

    DownloadFailureCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApkDownloader.DownloadResult result) {
        DownloadActivity.onApkDownloaded(activity, result);
    }
}
