package app.permission;

import android.content.Context;

import platform.SdkVersions;

/** Detection of whether the app runs as an instant app. */
public final class InstantAppDetector {

	private static Context appContext;
	/**
	 * The cached answer belongs to appContext; both fields are guarded by the class lock.
	 */
	private static Boolean instantAppCache = null;

	/**
	 * Returns true if the app is an Instant App.
	 */
	public static synchronized boolean isInstantApp(Context context) {
		Context applicationContext = context.getApplicationContext();

		// The result is cached per **application** context.
		if (appContext == null || instantAppCache == null || appContext != applicationContext) {

			instantAppCache = null;

			if (SdkVersions.isAtLeastO()) {
				// From O on the PackageManager answers directly.
				instantAppCache = applicationContext.getPackageManager().isInstantApp();
			} else {
				// Before O, the presence of the instant apps runtime class marks an instant app.
				try {
					ClassLoader cl = context.getClassLoader();
					cl.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");

					instantAppCache = Boolean.TRUE;
				} catch (ClassNotFoundException e) {
					// Expected. Class is not available.
					instantAppCache = Boolean.FALSE;
				}
			}
			// Recorded only after a result exists, so the cache is never keyed without a value.
			appContext = applicationContext;
		}
		return instantAppCache;
	}
}
