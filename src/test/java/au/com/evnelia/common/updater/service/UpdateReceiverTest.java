/*
 * Broadcasts ACTION_MY_PACKAGE_REPLACED to the app's own package and runs the main looper so the
 * receiver handles it. It then checks that exactly one notification was posted, with its title,
 * text and subtext, and with a content intent that opens GrahaActivity.
 */
package au.com.evnelia.common.updater.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import au.com.evnelia.graha.app.GrahaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After the app is replaced by its update, a notification tells so and opens the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {

    @Test
    public void updateNotificationIsPostedWithItsTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers, the way the system delivers
        // this action only to the package that was replaced.
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.getPackageName()));
        // Idling delivers the broadcast; without it, the notification list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one, so a duplicate post also fails the test.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Update installed", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Graha is up to date.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Updated", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(GrahaActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
