/*
 * Installs an APK through PackageInstaller. installApk copies the file into a new full-install
 * session and commits it with a broadcast PendingIntent aimed at InstallerReceiver, which turns
 * each status broadcast into an InstallResult. The callback passes between the two through the
 * receiver's static pendingCallback, set before commit so the first broadcast finds it. A
 * confirmation status reports in-progress and keeps the callback, while each final status reports
 * once and clears it.
 */
package au.com.evnelia.common.updater.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.ResultCallback;

import updater.IntentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class InstallerService {

    public static void installApk(AppCompatActivity context, File apk, ResultCallback<InstallResult> callback) {
        PackageInstaller.Session session = null;
        try {
            PackageInstaller pi = context.getPackageManager().getPackageInstaller();
            int sessionId = pi.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            session = pi.openSession(sessionId);
            // The whole file is written as one entry sized to the file length, and fsync makes the
            // written bytes durable before commit.
            try (OutputStream stream = session.openWrite("base.apk", 0, apk.length())) {
                try (FileInputStream fis = new FileInputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        stream.write(buffer, 0, bytesRead);
                    }
                    session.fsync(stream);
                }
            }
            InstallerReceiver.pendingCallback = callback;
            // From Android 12 the PendingIntent must state its mutability; mutable lets the
            // installer add its status extras to the broadcast.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT :
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                            PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    7342, new Intent(context, InstallerReceiver.class),
                    flags
            );
            session.commit(pendingIntent.getIntentSender());
            session.close();
        } catch (Exception exp) {
            // A failure before commit abandons any opened session and reports a final failure
            // directly, without going through the receiver.
            AppLogger.logException("ADHC_iA", exp);
            if (session != null) {
                session.abandon();
            }
            callback.onResult(new InstallResult(false, false, false));
        }
    }

    public static final class InstallResult {
        private final boolean succeeded;
        private final boolean aborted;
        private final boolean inProgress;

        /**
         * Argument order is inProgress, succeeded, aborted, which differs from the field order.
         */
        public InstallResult(boolean inProgress, boolean succeeded, boolean aborted) {
            this.inProgress = inProgress;
            this.succeeded = succeeded;
            this.aborted = aborted;
        }

        public final boolean isAborted() {
            return aborted;
        }

        public final boolean isSuccess() {
            return succeeded;
        }

        public final boolean isInProgress() {
            return inProgress;
        }
    }

    public static class InstallerReceiver extends BroadcastReceiver {

        private static ResultCallback<InstallResult> pendingCallback;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing status is treated as pending user action.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION);
            switch (status) {
                case PackageInstaller.STATUS_PENDING_USER_ACTION: {
                    // the user has to confirm the install, the callback stays for the final status
                    Intent confirmIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                            IntentUtils.getIntentExtra(intent) : (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    Objects.requireNonNull(confirmIntent);
                    // NEW_TASK is needed because the receiver's context is not an activity.
                    context.startActivity(confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    if (pendingCallback != null) {
                        pendingCallback.onResult(new InstallResult(true, false, false));
                    }
                    break;
                }
                case PackageInstaller.STATUS_SUCCESS: {
                    if (pendingCallback != null) {
                        pendingCallback.onResult(new InstallResult(false, true, false));
                        pendingCallback = null;
                    }
                    break;
                }
                case PackageInstaller.STATUS_FAILURE_ABORTED: {
                    if (pendingCallback != null) {
                        pendingCallback.onResult(new InstallResult(false, false, true));
                        pendingCallback = null;
                    }
                    break;
                }
                default: {
                    // Other statuses are logged with their number and reported as neither success
                    // nor abort.
                    AppLogger.logEvent("IS_IR_oR_fs_" + status);
                    if (pendingCallback != null) {
                        pendingCallback.onResult(new InstallResult(false, false, false));
                        pendingCallback = null;
                    }
                    break;
                }
            }
        }
    }

}
