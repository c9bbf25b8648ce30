package au.com.evnelia.graha.app;

import android.app.Activity;
import android.view.View;

/**
 * The row of this app itself: closes the apps screen and returns to the app.
 */
final class AppCloseClickListener implements View.OnClickListener {

    final AppsInfoActivity.AppViewHolder holder;

    AppCloseClickListener(AppsInfoActivity.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((Activity) holder.itemView.getContext()).finish();
    }
}
