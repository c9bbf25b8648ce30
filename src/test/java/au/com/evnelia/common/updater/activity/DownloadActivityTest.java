/*
 * Drives DownloadActivity under Robolectric against a local UpdateServer that serves files from a
 * temporary folder. It checks that the downloaded bytes reach the package installer session, and
 * that the success, cancel and missing-app outcomes each show their status texts. The
 * CapturingSession shadow takes the place of the installer session so the test can inspect the
 * bytes written and the status receiver passed to commit. Its static fields are shared by all
 * tests, so setUp resets them. Each test sets UpdateState to the app to fetch before it builds the
 * activity, then runs the main looper past the activity's timed steps.
 */
package au.com.evnelia.common.updater.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.evnelia.graha.app.AppRunner;
import au.com.evnelia.graha.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import updater.AppInfoRegistry;
import updater.UpdateState;
import updater.server.UpdateServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An app is downloaded from the update server (the stand-in) and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadActivityTest.CapturingSession.class)
public class DownloadActivityTest {

    /** The installer session as the system holds it: keeps the bytes written and the status receiver. */
    @Implements(PackageInstaller.Session.class)
    public static class CapturingSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test can only
         * reach it through the class; setUp must reset it before each test.
         */
        static final ByteArrayOutputStream written = new ByteArrayOutputStream();
        /**
         * Null until the activity commits the session; the success test relies on it still being
         * null to show that the install has not started before its delay.
         */
        static IntentSender receiver;

        @Implementation
        protected OutputStream openWrite(String name, long offset, long length) {
            // Every write into the session lands in this one buffer, whatever name, offset or
            // length is asked for.
            return written;
        }

        @Implementation
        protected void commit(IntentSender statusReceiver) {
            // Keeps the receiver and installs nothing, so the test can send the installer's status
            // back itself.
            receiver = statusReceiver;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Context context;
    private UpdateServer server;
    /**
     * Content of the served file, compared byte for byte with what the session received.
     */
    private final byte[] apk = new byte[300_000];

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        CapturingSession.written.reset();
        CapturingSession.receiver = null;
        // Lets the shadow package manager report that package installs may be requested.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        String hm = context.getString(R.string.str_apps_pkg_hm);
        // The fixed seed 7 gives the same file content on every run.
        new Random(7).nextBytes(apk);
        // The apk and properties files share the base name read from str_apps_pkg_hm, the same key
        // that start passes to AppInfoRegistry, so the requested app and the served files match.
        Files.write(new File(folder.getRoot(), hm + ".apk").toPath(), apk);
        Files.write(new File(folder.getRoot(), hm + ".properties").toPath(), "name=hm\nversionCode=3\nversion=1.2".getBytes());
        // The port is taken from the configured updater URL, so requests made to that URL reach
        // this server.
        server = new UpdateServer(folder.getRoot(), URI.create(context.getString(R.string.str_updater_url)).getPort());
    }

    @After
    public void tearDown() {
        // Closing frees the port for the next test's server.
        server.close();
    }

    private DownloadActivity start(int pkgRes) {
        // UpdateState is static and must name the app before the activity is built, because the
        // activity is created with no intent extras.
        UpdateState.set(AppInfoRegistry.findByKey(context.getString(pkgRes), context), 2);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // the permission check follows 4.5 s after the screen shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        // The 4.6 s idle passes the 4.5 s step with 100 ms to spare, so the permission check has
        // run when the activity is returned.
        return activity;
    }

    private static String text(DownloadActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean statusShown(DownloadActivity activity) {
        return activity.findViewById(R.id.id_dl_status_box).getVisibility() == View.VISIBLE;
    }

    @Test
    public void downloadReachesInstallerWithTheFileBytes() throws Exception {
        DownloadActivity activity = start(R.string.str_apps_pkg_hm);
        ProgressBar bar = activity.findViewById(R.id.id_dl_progress_bar);
        // Progress 100 marks the end of the transfer; idleUntil keeps running the main looper
        // while the background download posts its progress back.
        AppRunner.idleUntil(() -> bar.getProgress() == 100);
        String size = DownloadActivity.formatSize(activity, apk.length);
        assertEquals(size + " / " + size, text(activity, R.id.id_dl_progress_size));
        // No commit yet, because the install waits for its own timed step.
        assertNull(CapturingSession.receiver);

        // the install follows 4.5 s after the download
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        assertArrayEquals(apk, CapturingSession.written.toByteArray());
        // Sends STATUS_SUCCESS to the captured receiver, as the installer would after a successful
        // install.
        CapturingSession.receiver.sendIntent(context, 0,
                new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null);
        AppRunner.idleUntil(() -> statusShown(activity));
        assertEquals(context.getString(R.string.str_toast_user_dl_success), text(activity, R.id.id_dl_status_desc));
        assertEquals(context.getString(R.string.str_dl_finished), text(activity, R.id.id_dl_op_name));

        // close: the result for the apps screen
        activity.findViewById(R.id.id_dload_btn_cancel).performClick();
        // Closing after a success must set result code 7342 for the calling screen, finish the
        // activity and clear UpdateState.
        assertEquals(7342, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(UpdateState.getAppInfo());
    }

    @Test
    public void cancelAndServerErrorShowTheirStatus() throws Exception {
        // Built without start's 4.6 s idle, so the cancel click comes before the timed permission
        // check.
        UpdateState.set(AppInfoRegistry.findByKey(context.getString(R.string.str_apps_pkg_hm), context), 2);
        DownloadActivity cancelled = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        cancelled.findViewById(R.id.id_dload_btn_cancel).performClick();
        // Ten seconds passes every timed step; after a cancel, none of them may write to the
        // installer session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_000));
        assertEquals(context.getString(R.string.str_toast_user_dl_cancel), text(cancelled, R.id.id_dl_status_desc));
        assertEquals(context.getString(R.string.str_dl_close), text(cancelled, R.id.id_dload_btn_cancel));
        // Cancel keeps the screen open, with the button relabelled to close.
        assertTrue(CapturingSession.written.size() == 0 && !cancelled.isFinishing());

        // the server has no such app
        DownloadActivity failed = start(R.string.str_apps_pkg_da);
        // The folder holds no files for this key, so the download request fails and the failure
        // status is shown.
        AppRunner.idleUntil(() -> statusShown(failed));
        assertEquals(context.getString(R.string.str_toast_dload_info_failed), text(failed, R.id.id_dl_status_desc));
        assertEquals(context.getString(R.string.str_dl_close), text(failed, R.id.id_dload_btn_cancel));
    }
}
