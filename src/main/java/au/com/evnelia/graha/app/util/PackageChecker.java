/*
 * Reports whether a package is installed by asking the PackageManager for its info and treating a
 * NameNotFoundException as absence.
 */
package au.com.evnelia.graha.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

//
// Queries the package manager to check whether a given app package is present on the device.
//----------------------------------------------------------------------------------------------------------------------
public final class PackageChecker
{
    //------------------------------------------------------------------------------------------------------------------
    public static boolean isPackageInstalled(Context context, String packageName)
    //------------------------------------------------------------------------------------------------------------------
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 request no extra detail, and the returned info is discarded because only the
            // lookup's success matters. On Android 11 and later, a package hidden by package
            // visibility rules also raises NameNotFoundException and so reads as not installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
