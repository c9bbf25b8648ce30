package au.com.evnelia.graha.app.util;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GoogleApiAvailability;

//
// The Play services states the profile editor tells apart, and the dialog that offers to fix a
// fixable one.
//----------------------------------------------------------------------------------------------------------------------
public final class PlayServicesUtil
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    private static final int REQUEST_FIX = 9000;

    //------------------------------------------------------------------------------------------------------------------
    //
    // PRESENT: usable; FIXABLE: missing, out of date or disabled, with the availability code that
    // says which; NOT_PRESENT: nothing to be done.
    //------------------------------------------------------------------------------------------------------------------
    public enum PlayServicesStatus
    //------------------------------------------------------------------------------------------------------------------
    {
        PRESENT, FIXABLE, NOT_PRESENT;

        private int code;

        public int getCode()
        {
            return code;
        }

        public void setCode(int code)
        {
            this.code = code;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    private PlayServicesUtil()
    //------------------------------------------------------------------------------------------------------------------
    {
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    // The Play services dialog that explains the availability code and leads to its fix.
    //------------------------------------------------------------------------------------------------------------------
    public static Dialog createDialog(Activity activity, int code)
    //------------------------------------------------------------------------------------------------------------------
    {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, code, REQUEST_FIX);
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
