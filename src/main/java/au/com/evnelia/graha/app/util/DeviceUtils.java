package au.com.evnelia.graha.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import au.com.evnelia.graha.app.module.GrahaApplication;

//
// Facts about the device the app runs on. A private device runs a debuggable build of the app, as
// a developer's own device does; analytics are off there and on test-lab devices.
//----------------------------------------------------------------------------------------------------------------------
public final class DeviceUtils
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    public static boolean isPrivateDevice()
    //------------------------------------------------------------------------------------------------------------------
    {
        final Context appContext = GrahaApplication.getAppContext();
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    //------------------------------------------------------------------------------------------------------------------
    public static boolean isAnalyticsDisabled()
    //------------------------------------------------------------------------------------------------------------------
    {
        final Context appContext = GrahaApplication.getAppContext();
        // Firebase Test Lab marks its devices with this system setting.
        return isPrivateDevice()
                || "true".equals(Settings.System.getString(appContext.getContentResolver(), "firebase.test.lab"));
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
