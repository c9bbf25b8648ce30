package au.com.evnelia.graha.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import appinfo.AppInfo;

import au.com.evnelia.common.updater.activity.DownloadActivity;

import updater.UpdateState;

/**
 * Gets an app that is not installed: hands it to DownloadActivity (download mode 2) and waits for
 * its result under the apps screen's request code, so the lists refresh on return.
 */
final class AppGetClickListener implements View.OnClickListener {

    final AppsInfoActivity.AppViewHolder holder;
    final AppInfo appInfo;

    AppGetClickListener(AppsInfoActivity.AppViewHolder holder, AppInfo appInfo) {
        this.holder = holder;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) holder.itemView.getContext();
        UpdateState.set(appInfo, 2);
        activity.startActivityForResult(new Intent(activity, DownloadActivity.class), 7342);
    }
}
