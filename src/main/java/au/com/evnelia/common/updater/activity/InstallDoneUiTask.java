package au.com.evnelia.common.updater.activity;

import au.com.evnelia.graha.app.R;

/**
 * While the installer waits for the user's confirmation, the download can no longer be
 * cancelled; the button comes back when the install is over.
 */
final class InstallDoneUiTask implements Runnable {

    final DownloadActivity activity;
    final boolean inProgress;

    InstallDoneUiTask(DownloadActivity activity, boolean inProgress) {
        this.activity = activity;
        this.inProgress = inProgress;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.id_dload_btn_cancel).setEnabled(!inProgress);
    }
}
