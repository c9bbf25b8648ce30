package au.com.evnelia.common.updater.activity;

import au.com.evnelia.graha.app.util.ResultCallback;

/**
 * Whether all that the install needs is allowed: the download goes on or stops.
 */
final class PermissionResultCallback implements ResultCallback<Boolean> {

    final DownloadActivity activity;

    PermissionResultCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean allowed) {
        DownloadActivity.onPermissionResult(activity, allowed);
    }
}
