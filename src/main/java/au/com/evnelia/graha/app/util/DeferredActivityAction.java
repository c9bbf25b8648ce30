package au.com.evnelia.graha.app.util;

import androidx.appcompat.app.AppCompatActivity;

//
// A Runnable that checks whether the target package is available for the host activity and then
// hands off to the matching handler.
//----------------------------------------------------------------------------------------------------------------------
final class DeferredActivityAction implements Runnable
//----------------------------------------------------------------------------------------------------------------------
{
    /**
     * All three fields are fixed at construction. Running the action again repeats the
     * availability check each time.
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
        final AppCompatActivity activity = this.activity;
        final String packageName = this.packageName;

        // Availability is checked when run executes, not when the action is built, so an install
        // or removal in between is seen. Exactly one handler runs, given the same request code,
        // activity and package name.
        if (PackageActions.isAvailable(activity, packageName))
        {
            PackageActions.handleAvailable(requestCode, activity, packageName);
        }
        else
        {
            PackageActions.handleUnavailable(requestCode, activity, packageName);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
