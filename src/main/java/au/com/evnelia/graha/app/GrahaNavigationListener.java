/*
 * Dispatches a tapped item of the main screen's drawer. Moon transits, houses and about open
 * through GrahaActivity's static helpers, the profile editor and the apps list are started
 * directly, and loading, deleting and clearing profiles go to ProfileDialogs' dialogs. Saving is
 * done here from the chart's current request. Every item reports itself as handled, so ids that
 * match nothing are absorbed too.
 */
package au.com.evnelia.graha.app;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.history.BioDataHistory;
import app.history.ChartDefaults;

import au.com.evnelia.graha.app.util.ProfileDialogs;
import au.com.evnelia.graha.app.util.UiUtils;

import com.google.android.material.navigation.NavigationView;

/**
 * The items of the navigation drawer on the main screen.
 */
final class GrahaNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    final GrahaActivity activity;

    GrahaNavigationListener(GrahaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.id_nav_moon) {
            GrahaActivity.openMoonTransits(activity);
        } else if (id == R.id.id_nav_houses) {
            GrahaActivity.openHouses(activity);
        } else if (id == R.id.id_nav_edit) {
            activity.startActivity(new Intent(activity, InputActivity.class));
        } else if (id == R.id.id_nav_save) {
            saveProfile();
        } else if (id == R.id.id_nav_load) {
            ProfileDialogs.showSelectProfileDialog(activity);
        } else if (id == R.id.id_nav_delete) {
            ProfileDialogs.showDeleteProfilesDialog(activity);
        } else if (id == R.id.id_nav_clear) {
            ProfileDialogs.showClearHistoryDialog(activity);
        } else if (id == R.id.id_nav_apps) {
            activity.startActivity(new Intent(activity, AppsInfoActivity.class));
        } else if (id == R.id.id_nav_about) {
            GrahaActivity.openAbout(activity);
        }
        // Home and every other item leave the main screen as it is.
        return true;
    }

    /**
     * Adds the chart's profile to the saved profiles, with a toast for each of the three results.
     */
    private void saveProfile() {
        // The chart's bio data is read from ChartDefaults at tap time, so the profile saved is the
        // one currently shown; the returned code picks the toast, with 1 as saved and 2 as already
        // present.
        switch (BioDataHistory.addToHistory(ChartDefaults.getRequest().getBioData())) {
            case 1:
                UiUtils.showResToast(activity, R.string.str_toast_success, R.string.str_hui_profile_saved, Toast.LENGTH_SHORT);
                break;
            case 2:
                UiUtils.showResToast(activity, R.string.str_toast_done, R.string.str_hui_profile_exists, Toast.LENGTH_SHORT);
                break;
            // Any other code, negative or larger than 2, is treated as a failure and shows the
            // not-saved toast.
            default:
                UiUtils.showResToast(activity, R.string.str_toast_oops, R.string.str_hui_profile_not_saved, Toast.LENGTH_SHORT);
                break;
        }
    }
}
