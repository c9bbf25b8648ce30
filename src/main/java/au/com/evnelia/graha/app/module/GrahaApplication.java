/*
 * Sets up process-wide state when the application process starts. onCreate saves the application
 * context in a static field, which getAppContext hands to code that has no Context of its own. It
 * then starts the background executor, loads the default shared preferences, stores a default
 * transit reference if none is saved, and installs a font interceptor. An exception in any of
 * those later steps is logged, the steps after it are skipped and startup continues.
 */
package au.com.evnelia.graha.app.module;

import app.history.Preferences;
import app.history.TaskExecutor;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import au.com.evnelia.graha.app.util.UiUtils;
import au.com.evnelia.graha.core.model.TransitReference;

//
// App-wide setup performed at process start: application context, background executor and the
// default transit reference preference.
//----------------------------------------------------------------------------------------------------------------------
public class GrahaApplication extends Application
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    private static Context appContext;
    //------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------
    public static Context getAppContext()
    //------------------------------------------------------------------------------------------------------------------
    {
        // Returns null until onCreate has run, so a caller reached before then, such as
        // AppLogger's initialisation, gets null.
        return appContext;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate()
    //------------------------------------------------------------------------------------------------------------------
    {
        super.onCreate();

        // Stored before the try block so the context is set even if a later setup step throws.
        appContext = getApplicationContext();

        try
        {
            TaskExecutor.init();

            // The returned object is discarded; the call is kept for its effect of loading the
            // default preferences before the Preferences reads below.
            PreferenceManager.getDefaultSharedPreferences(appContext);

            final String tr = Preferences.getString("pref_default_tr");

            // Null means no default has been saved yet; an existing choice is never overwritten,
            // so MOON is written only when the key has no value.
            if (tr == null)
            {
                Preferences.putString("pref_default_tr", TransitReference.MOON.name());
            }

            UiUtils.installFontInterceptor();
        }
        catch (Exception e)
        {
            Log.e(GrahaApplication.class.getName(), "GA oC", e);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
