/*
 * Runs a download-and-install flow for one app through async callbacks that each re-enter through
 * a static step method. After a delayed first resume it checks permissions, fetches version info,
 * downloads the APK, then starts the install and reports the outcome. Every step first checks the
 * shared cancelled flag, so a cancel or a finished state stops the chain at the next callback. The
 * app and mode come from UpdateState and are mirrored to Preferences, so a recreated activity can
 * still show its header as finished. One button serves as both Cancel and Close, and handleCancel
 * picks its action from the button's current label.
 */
package au.com.evnelia.common.updater.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import appinfo.AppInfo;

import au.com.evnelia.common.updater.exception.VersionInfoException;
import au.com.evnelia.common.updater.model.VersionInfo;
import au.com.evnelia.common.updater.service.InstallerService;
import au.com.evnelia.graha.app.BaseActivity;
import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.ResultCallback;
import au.com.evnelia.graha.app.util.UiUtils;

import okhttp3.Call;

import app.history.Preferences;

import updater.ApkDownloader;
import updater.AppInfoRegistry;
import updater.PermissionHelper;
import updater.UpdateState;
import updater.VersionFetcher;

import java.util.Locale;

/**
 * Activity that downloads an app's APK and installs it
 */
public class DownloadActivity extends BaseActivity {

    public static final int UNSET = 0;

    private AppInfo appInfo;
    /**
     * Live HTTP call of the APK download, kept so handleCancel can cancel it and clear it; it
     * stays null until version info has arrived.
     */
    private Call downloadCall;
    private int appMode;
    ResultCallback<Boolean> installSettingsCallback;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private ResultCallback<Boolean> permissionResult;
    private ActivityResultLauncher<Intent> installLauncher;
    /**
     * True until the first onPostResume schedules the permission check; it is saved across
     * recreation so the check is not scheduled twice.
     */
    private boolean firstResume = true;

    /**
     * Set by showFinished as well as by a user cancel, so once the screen shows finished, any late
     * callback reports a user cancel instead of going on.
     */
    boolean cancelled = false;
    /**
     * Re-entry guard for handleCancel only.
     */
    private boolean busy = false;

    public final ActivityResultLauncher<Intent> getInstallLauncher() {
        return installLauncher;
    }

    public final ActivityResultLauncher<String[]> getPermissionLauncher() {
        return permissionLauncher;
    }

    /**
     * Back never closes directly and goes through handleCancel instead. During a download it
     * cancels, and only a second press, once the button reads Close, finishes the activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        handleCancel();
    }

    /**
     * Marks the flow as stopped and relabels the button Close, which is the label handleCancel
     * checks to choose between cancelling and finishing.
     */
    private void showFinished() {
        cancelled = true;
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ((Button) findViewById(R.id.id_dload_btn_cancel)).setText(getString(R.string.str_dl_close));
                findViewById(R.id.id_dl_progress_box).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(R.id.id_dl_op_name)).setText(R.string.str_dl_finished);
            }
        });
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        UiUtils.setupActionBar(this, R.id.compatToolbar);
        UiUtils.setupToolbar(this, R.id.compatToolbar);

        try {
            // The package name and mode are stored only when the state holder had them, so the
            // fallback branch below can rebuild the header after the process was recreated.
            appInfo = UpdateState.getAppInfo();
            appMode = UpdateState.getMode();
            if (appInfo != null) {
                Preferences.putString("da_ai_key", appInfo.packageName);
                Preferences.putString("da_ai_mode", String.valueOf(appMode));
            }
        } catch (Exception exp) {
            AppLogger.logException("DA_lAI", exp);
        }

        // Normal path: both flags are reset and progress is shown, and the flow itself starts
        // later from onPostResume.
        if (appInfo != null) {
            installSettingsCallback = new InstallSettingsCallback(this);
            installLauncher = PermissionHelper.registerSettingsLauncher(this, installSettingsCallback);

            permissionResult = new PermissionResultCallback(this);
            permissionLauncher = PermissionHelper.registerPermissionLauncher(this, permissionResult);

            findViewById(R.id.id_dl_status_box).setVisibility(View.INVISIBLE);
            findViewById(R.id.id_dl_progress_box).setVisibility(View.VISIBLE);
            cancelled = false;
            busy = false;

            final Button cancelBtn = findViewById(R.id.id_dload_btn_cancel);
            cancelBtn.setText(getString(R.string.str_cancel));
            cancelBtn.setOnClickListener(new CancelClickListener(this));
            runOnUiThread(new ProgressUiTask(this, -1, 0L, 0L));

            showAppHeader();
        } else {
            // the app info was lost, restore what was stored and show the activity as finished
            try {
                // Any failure here, such as a missing key or a mode that does not parse, is only
                // logged; appInfo then stays null and the generic header below is used.
                appInfo = AppInfoRegistry.findByKey(Preferences.getString("da_ai_key"), this);
                appMode = Integer.parseInt(Preferences.getString("da_ai_mode"));
            } catch (Exception exp) {
                AppLogger.logException("DA_iOF", exp);
            }
            findViewById(R.id.id_dl_status_box).setVisibility(View.VISIBLE);
            findViewById(R.id.id_dl_progress_box).setVisibility(View.INVISIBLE);
            // Because cancelled is true from the start, the delayed permission check never runs
            // and the button closes the activity.
            cancelled = true;
            busy = false;

            final Button closeBtn = findViewById(R.id.id_dload_btn_cancel);
            closeBtn.setText(getString(R.string.str_dl_close));
            closeBtn.setOnClickListener(new CloseClickListener(this));
            showStatus(R.string.str_toast_oops, R.string.str_toast_dload_app_killed);

            if (appInfo != null) {
                showAppHeader();
                ((TextView) findViewById(R.id.id_dl_op_name)).setText(R.string.str_dl_finished);
            } else {
                ((ImageButton) findViewById(R.id.id_dl_app_icon)).setImageResource(R.mipmap.ic_launcher);
                ((TextView) findViewById(R.id.id_dl_app_name)).setText(getString(R.string.app_name));
                findViewById(R.id.id_dl_app_desc).setVisibility(View.INVISIBLE);
                findViewById(R.id.id_dl_op_name).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected final void onPostResume() {
        super.onPostResume();
        // The permission check is scheduled once, 4.5 s after the first resume; the runnable
        // re-reads cancelled, so a cancel during the wait stops it.
        if (firstResume) {
            firstResume = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!cancelled) checkInstallPermission(DownloadActivity.this);
                }
            }, 4500L);
        }
    }

    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key defaults to true.
        firstResume = savedInstanceState.getBoolean("iFR", true);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("iFR", firstResume);
    }

    static void checkInstallPermission(DownloadActivity da) {
        // The third argument is true only when the mode is 4.
        PermissionHelper.checkPermissions(da, da.permissionResult, da.appMode == 4);
    }

    static void onPermissionResult(final DownloadActivity da, Boolean allowed) {
        if (da.cancelled) {
            da.showStatus(R.string.str_toast_oops, R.string.str_toast_user_cancel);
            da.showFinished();
        } else if (allowed) {
            ((TextView) da.findViewById(R.id.id_dl_progress_size)).setText(R.string.str_dl_prep);
            VersionFetcher.fetch(da.appInfo.packageName, new AppInfoCallback(da));
        } else {
            da.showStatus(R.string.str_toast_oops, R.string.str_toast_perm_denied);
            da.showFinished();
        }
    }

    static void onDownloadInfo(final DownloadActivity da, VersionFetcher.FetchResult result) {
        if (da.cancelled) {
            da.showStatus(R.string.str_toast_oops, R.string.str_toast_user_cancel);
            da.showFinished();
        } else {
            VersionInfoException exception = result.getError();
            if (exception != null) {
                AppLogger.logException("DA_hPR_v", exception);
                da.showStatus(R.string.str_toast_oops, R.string.str_toast_dload_info_failed);
                da.showFinished();
            } else {
                VersionInfo info = result.getVersionInfo();
                // The download uses the fetched link and the name plus ".apk" as the file name;
                // the returned call is stored so handleCancel can cancel it.
                da.downloadCall = ApkDownloader.download(da, info.getDownloadLink(), info.getName() + ".apk", new DownloadProgressCallback(da), new DownloadFailureCallback(da));
            }
        }
    }

    static void onApkDownloaded(final DownloadActivity da, ApkDownloader.DownloadResult result) {
        if (da.cancelled) {
            da.showStatus(R.string.str_toast_oops, R.string.str_toast_user_cancel);
            da.showFinished();
        } else if (result.success) {
            da.runOnUiThread(new DownloadDoneUiTask(da));
            new Handler(Looper.getMainLooper()).postDelayed(new InstallLaunchTask(da, result), 4500L);
        } else {
            da.showStatus(R.string.str_toast_oops, R.string.str_toast_dload_apk_failed);
            da.showFinished();
        }
    }

    static void onInstallResult(final DownloadActivity da, InstallerService.InstallResult result) {
        // An in-progress result means only the install confirmation was shown, so the flow stays
        // open until a final result. Aborted is checked before success.
        boolean inProgress = result.isInProgress();
        da.runOnUiThread(new InstallDoneUiTask(da, inProgress));
        if (!inProgress) {
            if (result.isAborted()) {
                da.showStatus(R.string.str_toast_oops, R.string.str_toast_user_cancel);
            } else if (result.isSuccess()) {
                da.showStatus(R.string.str_toast_success, R.string.str_toast_user_dl_success);
            } else {
                da.showStatus(R.string.str_toast_oops, R.string.str_toast_install_apk_failed);
            }
            da.showFinished();
        }
    }

    private void showStatus(final int titleRes, final int descRes) {
        // Runs on the UI thread, so it may be called from any thread; the description text passes
        // through UiUtils.formatString with no arguments and is rendered as HTML.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ((TextView) findViewById(R.id.id_dl_status_title)).setText(titleRes);
                ((TextView) findViewById(R.id.id_dl_status_desc)).setText(Html.fromHtml(UiUtils.formatString(descRes, new Object[0])));
                findViewById(R.id.id_dl_status_box).setVisibility(View.VISIBLE);
            }
        });
    }

    final void handleCancel() {
        // busy drops back to false before return, so it only blocks re-entry while this call runs.
        if (busy) return;
        busy = true;

        // The label decides the action: Close resets UpdateState and ends the activity, and any
        // other label cancels the download and switches to the finished state.
        if (((Button) findViewById(R.id.id_dload_btn_cancel)).getText().equals(getString(R.string.str_dl_close))) {
            UpdateState.reset();
            setResult(7342);
            finish();
        } else {
            if (downloadCall != null) {
                downloadCall.cancel();
                downloadCall = null;
            }
            showStatus(R.string.str_toast_oops, R.string.str_toast_user_dl_cancel);
            showFinished();
        }

        busy = false;
    }

    /**
     * Picks the unit from the base-1024 logarithm. For 1536 the log ratio is about 1.06, so unit
     * is 1 and 1536/1024 prints as "1.5 KB". Values under 1024 skip this and print as, for
     * example, "1023 B".
     */
    static String formatSize(DownloadActivity da, long size) {
        if (size < 1024) return size + " B";
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB",
                size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /**
     * Mode 2 selects the downloading texts and any other mode the updating texts; the action bar
     * title gets a leading space.
     */
    private void showAppHeader() {
        ((ImageButton) findViewById(R.id.id_dl_app_icon)).setImageResource(appInfo.iconRes);
        ((TextView) findViewById(R.id.id_dl_app_name)).setText(getString(appInfo.titleRes));
        ((TextView) findViewById(R.id.id_dl_app_desc)).setText(Html.fromHtml(getString(appInfo.descRes)));
        ((TextView) findViewById(R.id.id_dl_op_name)).setText((
                appMode == 2 ?
                        getString(R.string.str_dl_downloading) : getString(R.string.str_dl_updating)));
        getSupportActionBar().setTitle(
                new StringBuilder(" ").append(
                        appMode == 2 ?
                                getString(R.string.str_dl_title_dl) : getString(R.string.str_dl_title_in)
                ).toString()
        );
    }

}
