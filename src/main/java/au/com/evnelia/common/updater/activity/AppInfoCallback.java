package au.com.evnelia.common.updater.activity;

import au.com.evnelia.graha.app.util.ResultCallback;

import updater.VersionFetcher;

/**
 * Hands the fetched version info (or its error) to the activity.
 */
final class AppInfoCallback implements ResultCallback<VersionFetcher.FetchResult> {

    final DownloadActivity activity;

    AppInfoCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VersionFetcher.FetchResult result) {
        DownloadActivity.onDownloadInfo(activity, result);
    }
}
