package appinfo;

/**
 * One related app: its icon, title and description resources, its package name and whether it
 * is installed. Listed by AppsInfoActivity and handed to DownloadActivity through UpdateState.
 */
public final class AppInfo {

    public final String    packageName;
    public final int       iconRes;
    public final int       titleRes;
    public final int       descRes;
    /**
     * Mutable because updateStats rewrites it each time install state is rechecked.
     */
    public boolean         installed;

    public AppInfo(int iconRes, int titleRes, int descRes, String packageName, boolean installed) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.packageName = packageName;
        this.installed = installed;
    }
}
