package au.com.evnelia.graha.app.util;

import androidx.appcompat.app.AppCompatActivity;

//
// A Runnable that opens the package's store page: in the store app when that is installed, else in
// the browser.
//----------------------------------------------------------------------------------------------------------------------
final class DeferredActivityAction implements Runnable
//----------------------------------------------------------------------------------------------------------------------
{
    /**
     * All three fields are fixed at construction. Running the action again checks for the store
     * app again.
     */
    final AppCompatActivity activity;
    final String packageName;
    final int requestCode;

    //------------------------------------------------------------------------------------------------------------------
    DeferredActivityAction(int requestCode, AppCompatActivity activity, String packageName)
    //------------------------------------------------------------------------------------------------------------------
    {
        this.activity = activity;
        this.packageName = packageName;
        this.requestCode = requestCode;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public final void run()
    //------------------------------------------------------------------------------------------------------------------
    {
        // The store app is looked for when run executes, not when the action is built, so an install
        // or removal in between is seen. Exactly one handler runs, given the same request code,
        // activity and package name.
        if (PackageActions.isStoreInstalled(activity, packageName))
        {
            PackageActions.openInStoreApp(requestCode, activity, packageName);
        }
        else
        {
            PackageActions.openInBrowser(requestCode, activity, packageName);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
