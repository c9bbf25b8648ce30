/*
 * Wraps one Context to answer package manager queries: permissions, application info, labels,
 * icons and package info. It also tells whether the caller of the current binder call is an
 * instant app, and checks through app ops that a uid owns a package. Each method fetches the
 * package manager fresh from the stored context.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.graphics.drawable.Drawable;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import platform.SdkVersions;
import tuple.ValuePair;

/**
 * A Helper for querying the package manager and app ops of a context.
 */
public final class PackageAccess {

	protected final Context context;

	public PackageAccess(Context context) {
		this.context = context;
	}


	public final int checkCallingOrSelfPermission(String permission) {
		return context.checkCallingOrSelfPermission(permission);
	}

	@ResultIgnorabilityUnspecified
	public final int checkPermission(String permission, String pkg) {
		return context.getPackageManager().checkPermission(permission, pkg);
	}

	/**
	 * flags comes first here but is passed after the package name, in PackageManager's own order.
	 */
	@ResultIgnorabilityUnspecified
	public final ApplicationInfo getApplicationInfo(int flags, String pkg)
			throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(pkg, flags);
	}

	/**
	 * Looks up the info with flags 0, then resolves the label from it.
	 */
	public final CharSequence getApplicationLabel(String pkg) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationLabel(
				context.getPackageManager().getApplicationInfo(pkg, 0));
	}

	@ResultIgnorabilityUnspecified
	public final ValuePair<CharSequence, Drawable> getApplicationLabelAndIcon(
			String pkg) throws PackageManager.NameNotFoundException {
		// One info lookup serves both the label and the icon, which are returned together as a
		// pair.
		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
		CharSequence label = context.getPackageManager().getApplicationLabel(appInfo);
		Drawable icon = context.getPackageManager().getApplicationIcon(appInfo);
		return new ValuePair<>(label, icon);
	}

	@ResultIgnorabilityUnspecified
	public final PackageInfo getPackageInfo(int flags, String pkg)
			throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(pkg, flags);
	}

	public final boolean isCallingInstantApp() {
		// A call from this app's own uid is answered by InstantAppDetector, which caches its
		// result.
		if (android.os.Binder.getCallingUid() == android.os.Process.myUid()) {
			return InstantAppDetector.isInstantApp(context);
		}
    // Before Android O the package manager offers no instant-app check by package name, so other
    // callers report false.
    if (!SdkVersions.isAtLeastO()) {
      return false;
    }
    String packageName = context.getPackageManager().getNameForUid(
        android.os.Binder.getCallingUid());
    // getNameForUid returns null for an unknown uid, and that case is treated as not instant.
    if (packageName != null) {
      return context.getPackageManager().isInstantApp(packageName);
    }
    return false;
  }

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public final boolean checkAppOp(int uid, String packageName) {
		try {
			Object svc = context.getSystemService(Context.APP_OPS_SERVICE);
			if (svc == null) {
				throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
			}
			AppOpsManager appOpsMgr = (AppOpsManager) svc;
			// checkPackage throws SecurityException when the package does not belong to uid, which
			// maps to false. A missing service instead raises a NullPointerException that is not
			// caught here.
			appOpsMgr.checkPackage(uid, packageName);
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}
}
