package au.com.evnelia.common.updater.activity;

import au.com.evnelia.common.updater.service.InstallerService;
import au.com.evnelia.graha.app.util.ResultCallback;

import updater.ApkDownloader;

/**
 * Hands the downloaded APK to the installer, unless the user cancelled meanwhile, and passes its
 * results on to the activity.
 */
final class InstallLaunchTask implements Runnable, ResultCallback<InstallerService.InstallResult> {

    final DownloadActivity activity;
    final ApkDownloader.DownloadResult download;

    InstallLaunchTask(DownloadActivity activity, ApkDownloader.DownloadResult download) {
        this.activity = activity;
        this.download = download;
    }

    @Override
    public void run() {
        if (!activity.cancelled) {
            InstallerService.installApk(activity, download.file, this);
        }
    }

    @Override
    public void onResult(InstallerService.InstallResult result) {
        DownloadActivity.onInstallResult(activity, result);
    }
}
