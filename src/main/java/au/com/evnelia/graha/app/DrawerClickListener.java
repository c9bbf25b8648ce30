package au.com.evnelia.graha.app;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The "other" option of the floating menu: closes the menu and opens the navigation drawer.
 */
final class DrawerClickListener implements View.OnClickListener {

    final GrahaActivity activity;

    DrawerClickListener(GrahaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GrahaActivity.closeFabMenu(activity);
        DrawerLayout drawer = activity.findViewById(R.id.id_drawer_layout);
        drawer.open();
    }
}
