package platform;

import android.os.Build;

/**
 * Checks of the platform version the app runs on.
 */
public final class SdkVersions {

    /**
     * True from Android 8.0 (API 26) on.
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
