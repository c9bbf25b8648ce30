package updater;

import android.content.Context;

import appinfo.AppInfo;

import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.app.util.PackageChecker;

/**
 * The related apps that can be downloaded, by key (the package name), so that DownloadActivity can
 * find its app again after the process was restarted.
 */
public final class AppInfoRegistry {

    // icon, title, description and package name resources of each app
    private static final int[][] APPS = {
            {R.drawable.app_icon_hm, R.string.str_apps_title_hm, R.string.str_apps_title_desc_hm, R.string.str_apps_pkg_hm},
            {R.drawable.app_icon_da, R.string.str_apps_title_da, R.string.str_apps_title_desc_da, R.string.str_apps_pkg_da},
            {R.drawable.app_icon_as, R.string.str_apps_title_as, R.string.str_apps_title_desc_as, R.string.str_apps_pkg_as},
            {R.drawable.app_icon_gr, R.string.str_apps_title_gr, R.string.str_apps_title_desc_gr, R.string.str_apps_pkg_gr},
            {R.drawable.app_icon_ra, R.string.str_apps_title_ra, R.string.str_apps_title_desc_ra, R.string.str_apps_pkg_ra},
            {R.drawable.app_icon_pa, R.string.str_apps_title_pa, R.string.str_apps_title_desc_pa, R.string.str_apps_pkg_pa},
    };

    /**
     * @return the app whose package name is the key, or null for an unknown key
     */
    public static AppInfo findByKey(String key, Context context) {
        for (int[] app : APPS) {
            String packageName = context.getString(app[3]);
            if (packageName.equals(key)) {
                return new AppInfo(app[0], app[1], app[2], packageName, PackageChecker.isPackageInstalled(context, packageName));
            }
        }
        return null;
    }
}
