// Stand-in for Play services' com.google.android.gms.common.GoogleApiAvailability (not served by
// any public registry). Whether Play services is usable comes from a setting: the system property
// "gms.availability", a ConnectionResult code (0 SUCCESS, 1 SERVICE_MISSING, 2
// SERVICE_VERSION_UPDATE_REQUIRED, 3 SERVICE_DISABLED, 9 SERVICE_INVALID, ...); unset means
// SUCCESS, as the stand-ins in stubs/ are present.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class GoogleApiAvailability {

    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return Integer.parseInt(System.getProperty("gms.availability", "0").trim());
    }

    /**
     * A dialog that explains a fixable code (1, 2 or 3) and offers the store page that fixes it;
     * null for any other code, as nothing can be done about it.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        final String[] text;
        switch (errorCode) {
            case 1:
                text = new String[]{"This app needs Google Play services, which is missing.", "Install"};
                break;
            case 2:
                text = new String[]{"This app needs a newer version of Google Play services.", "Update"};
                break;
            case 3:
                text = new String[]{"This app needs Google Play services to be enabled.", "Enable"};
                break;
            default:
                return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(text[0])
                .setPositiveButton(text[1], (dialog, which) -> {
                    Intent fix = errorCode == 3
                            ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.google.android.gms"))
                            : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
                    try {
                        activity.startActivityForResult(fix, requestCode);
                    } catch (ActivityNotFoundException e) {
                        // No store or settings screen on this device: the dialog just closes.
                    }
                })
                .create();
    }
}
