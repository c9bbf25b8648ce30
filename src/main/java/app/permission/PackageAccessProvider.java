/*
 * Hands out one shared PackageAccess, created on the first call while holding a lock on the
 * holder.
 */
package app.permission;

import android.content.Context;

public final class PackageAccessProvider {

	private static final PackageAccessProvider INSTANCE = new PackageAccessProvider();
	private PackageAccess helper = null;

	public static PackageAccess getInstance(Context context) {
		synchronized (INSTANCE) {
			if (INSTANCE.helper == null) {
				// The application context is preferred, so the shared helper does not keep a
				// shorter-lived context. Contexts passed on later calls are ignored.
				context =
						context.getApplicationContext() != null ? context.getApplicationContext() : context;
				INSTANCE.helper = new PackageAccess(context);
			}
			return INSTANCE.helper;
		}
	}

}
