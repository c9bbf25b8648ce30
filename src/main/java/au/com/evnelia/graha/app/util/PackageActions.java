/*
 * Builds the view intents that open a package's store listing, either through the store app or as
 * a web address in whatever app handles https links. Callers test isStoreInstalled first and pick
 * openInStoreApp or openInBrowser from the answer. Both start the page for a result under the
 * caller's request code.
 */
package au.com.evnelia.graha.app.util;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

//
// The store page of a package: in the store app when it is installed, else its web address in
// the browser.
//----------------------------------------------------------------------------------------------------------------------
final class PackageActions
//----------------------------------------------------------------------------------------------------------------------
{
    /**
     * Package of the store app, used both for the installed test and to pin the store intent to
     * that app.
     */
    static final String STORE_PACKAGE = "com.android.vending";

    //------------------------------------------------------------------------------------------------------------------
    static boolean isStoreInstalled(AppCompatActivity activity, String packageName)
    //------------------------------------------------------------------------------------------------------------------
    {
        return PackageChecker.isPackageInstalled(activity, STORE_PACKAGE);
    }

    //------------------------------------------------------------------------------------------------------------------
    static void openInStoreApp(int requestCode, AppCompatActivity activity, String packageName)
    //------------------------------------------------------------------------------------------------------------------
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Pinning the intent lets only the store app resolve it, so starting it where that app is
        // absent throws ActivityNotFoundException; hence the isStoreInstalled test first.
        intent.setPackage(STORE_PACKAGE);
        activity.startActivityForResult(intent, requestCode);
    }

    //------------------------------------------------------------------------------------------------------------------
    static void openInBrowser(int requestCode, AppCompatActivity activity, String packageName)
    //------------------------------------------------------------------------------------------------------------------
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        activity.startActivityForResult(intent, requestCode);
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
