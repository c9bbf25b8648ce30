package au.com.evnelia.graha.app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

//
// Opens the store page of a package so that the user can rate it. The page opens from the main
// thread once the current event has been handled.
//----------------------------------------------------------------------------------------------------------------------
public final class AppRater
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    public static void rate(int requestCode, AppCompatActivity activity, String packageName)
    //------------------------------------------------------------------------------------------------------------------
    {
        new Handler(Looper.getMainLooper()).post(new DeferredActivityAction(requestCode, activity, packageName));
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
