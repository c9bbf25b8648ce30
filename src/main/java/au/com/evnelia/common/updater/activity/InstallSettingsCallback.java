package au.com.evnelia.common.updater.activity;

import au.com.evnelia.graha.app.util.ResultCallback;

/**
 * Back from the "install unknown apps" settings screen: when installs are now allowed, the other
 * permissions are checked; otherwise the download stops as denied.
 */
final class InstallSettingsCallback implements ResultCallback<Boolean> {

    final DownloadActivity activity;

    InstallSettingsCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean allowed) {
        if (allowed) {
            DownloadActivity.checkInstallPermission(activity);
        } else {
            DownloadActivity.onPermissionResult(activity, false);
        }
    }
}
