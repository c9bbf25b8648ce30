package au.com.evnelia.graha.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import appinfo.AppInfo;

/**
 * Opens another installed app at its launcher screen.
 */
final class AppLaunchClickListener implements View.OnClickListener {

    final AppsInfoActivity.AppViewHolder holder;
    final AppInfo appInfo;

    AppLaunchClickListener(AppsInfoActivity.AppViewHolder holder, AppInfo appInfo) {
        this.holder = holder;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        Context context = holder.itemView.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
        // An installed package without a launcher screen has nothing to open.
        if (launch != null) {
            context.startActivity(launch);
        }
    }
}
