// Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is not served by any public
// registry): the process-wide app that hands out its components (here only Crashlytics).
package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    /** The component of the given type, or null when this app has none. */
    public <T> T get(Class<T> type) {
        return type == FirebaseCrashlytics.class ? type.cast(FirebaseCrashlytics.getInstance()) : null;
    }
}
