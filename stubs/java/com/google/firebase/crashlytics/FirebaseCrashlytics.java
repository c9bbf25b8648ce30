// Stand-in for Firebase's com.google.firebase.crashlytics.FirebaseCrashlytics (not served by any
// public registry). Recorded exceptions go to the Android log under the tag "FirebaseCrashlytics"
// instead of a server, and only while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean enabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (enabled) {
            Log.w("FirebaseCrashlytics", "non-fatal", throwable);
        }
    }
}
