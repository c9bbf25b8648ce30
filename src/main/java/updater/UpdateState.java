package updater;

import appinfo.AppInfo;

import au.com.evnelia.common.updater.activity.DownloadActivity;

/**
 * The app that DownloadActivity is to get and its mode (2 download, 4 update), handed over from
 * the screen that starts it. Held in memory only: a new process finds it empty.
 */
public final class UpdateState {

    private static AppInfo appInfo;
    private static int mode;

    public static void set(AppInfo info, int downloadMode) {
        appInfo = info;
        mode = downloadMode;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static int getMode() {
        return mode;
    }

    public static void reset() {
        appInfo = null;
        mode = DownloadActivity.UNSET;
    }
}
