/*
 * Sends analytics events and exception reports through Firebase, behind static methods. The
 * sending methods each call initialize first. initialize looks up the Firebase Analytics and
 * Crashlytics instances and turns collection on, at most once per process. Each sender then
 * returns early while DeviceUtils reports analytics disabled. Exceptions from the Firebase calls
 * are swallowed. formatMessage does not touch Firebase and builds a string from a template and
 * arguments.
 */
package au.com.evnelia.graha.app.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import au.com.evnelia.graha.app.module.GrahaApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.logging.Level;
import java.util.logging.Logger;

//
// Thin static logging facade over Firebase Analytics and Crashlytics. The Firebase instances are
// initialised lazily on first use, and nothing is sent while DeviceUtils reports analytics as
// disabled. formatMessage fills `%s` placeholders leniently.
//----------------------------------------------------------------------------------------------------------------------
public final class AppLogger
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    private static boolean initialized;
    /**
     * Stays null when analytics was disabled at the first initialize call, or when the lookup
     * threw.
     */
    private static FirebaseAnalytics analytics;

    //------------------------------------------------------------------------------------------------------------------
    private static void initialize()
    //------------------------------------------------------------------------------------------------------------------
    {
        // initialized becomes true even if analytics was disabled or the Firebase lookup failed,
        // so later calls never retry; enabling analytics later in the same process does not create
        // the instances.
        if (!initialized)
        {
            if (!DeviceUtils.isAnalyticsDisabled())
            {
                try
                {
                    final Context appContext = GrahaApplication.getAppContext();

                    analytics = FirebaseAnalytics.getInstance(appContext);
                    analytics.setAnalyticsCollectionEnabled(true);

                    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

                    crashlytics.setCrashlyticsCollectionEnabled(true);
                }
                catch (Exception e)
                {
                    // Ignore
                }
            }

            initialized = true;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public static String formatMessage(String template, Object... args)
    //------------------------------------------------------------------------------------------------------------------
    {
        // Each argument is replaced in place by its string form, so an array passed in directly is
        // modified. null becomes "null", and a toString that throws is logged and replaced by a
        // marker naming the object and the exception class.
        for (int i = 0; i < args.length; i++)
        {
            final Object arg = args[i];

            if (arg == null)
            {
                args[i] = "null";
            }
            else
            {
                try
                {
                    args[i] = arg.toString();
                }
                catch (Exception e)
                {
                    final String objectToString =
                            arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));

                    Logger.getLogger("com.google.common.base.Strings")
                          .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);

                    args[i] = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
        }
        // Capacity allows 16 characters per argument on top of the template length; the builder
        // grows if that is exceeded.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        // Placeholders are matched left to right, one argument each, and surplus placeholders stay
        // as literal text. For example, template "a=%s b=%s" with the single argument 1 gives "a=1
        // b=%s".
        while (i < args.length)
        {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1)
            {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // Arguments left over after the placeholders run out are appended in brackets. For
        // example, "%s-%s" with "a", "b", "c" gives "a-b [c]", and "x" with 1 and 2 gives "x [1,
        // 2]".
        if (i < args.length)
        {
            builder.append(" [").append(args[i++]);
            while (i < args.length)
            {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    //------------------------------------------------------------------------------------------------------------------
    public static void logEvent(String event)
    //------------------------------------------------------------------------------------------------------------------
    {
        initialize();

        if (DeviceUtils.isAnalyticsDisabled())
        {
            return;
        }

        // A null event sends nothing. Otherwise characters outside A-Z, a-z and 0-9 become
        // underscores before sending, so "a-b c" is sent as "a_b_c".
        if (event != null)
        {
            try
            {
                analytics.logEvent(event.replaceAll("[^A-Za-z0-9]", "_"), null);
            }
            catch (Exception e)
            {
                // Ignore
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    // Sends an analytics event with a single string parameter
    //------------------------------------------------------------------------------------------------------------------
    public static void logEventWithParam(String event, String key, String value)
    //------------------------------------------------------------------------------------------------------------------
    {
        initialize();

        if (DeviceUtils.isAnalyticsDisabled())
        {
            return;
        }

        // Unlike logEvent there is no null check on event, so a null event throws inside the try
        // and is dropped. The name is cleaned the same way, and the single key and value travel in
        // a Bundle.
        try
        {
            final Bundle bundle = new Bundle();
            bundle.putString(key, value);
            analytics.logEvent(event.replaceAll("[^A-Za-z0-9]", "_"), bundle);
        }
        catch (Exception e)
        {
            // Ignore
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    // Logs an exception and records it with Crashlytics
    //------------------------------------------------------------------------------------------------------------------
    public static void logException(final String tag, final Exception e)
    //------------------------------------------------------------------------------------------------------------------
    {
        initialize();

        if (DeviceUtils.isAnalyticsDisabled())
        {
            return;
        }

        // tag only gates the call and does not appear in the output. The Logcat entry uses the
        // application class name as its tag and the exception message as text. While analytics is
        // disabled nothing is logged at all, not even to Logcat.
        if (tag != null)
        {
            try
            {
                Log.e(GrahaApplication.class.getName(), e.getMessage(), e);

                final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

                crashlytics.recordException(e);
            }
            catch (Exception e2)
            {
                // Ignore
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public static void warmUp()
    //------------------------------------------------------------------------------------------------------------------
    {
        // Calling this early does the one-time Firebase lookup before the first event or exception
        // needs it.
        initialize();
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    // Only initialises analytics if that has not already been done
    //------------------------------------------------------------------------------------------------------------------
    public static void prepareLogging()
    //------------------------------------------------------------------------------------------------------------------
    {
        initialize();
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
