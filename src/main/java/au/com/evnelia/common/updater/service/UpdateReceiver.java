/*
 * Posts a notification when this app's own package has been replaced by an update. Building and
 * posting are wrapped so that any exception is dropped instead of crashing the receiver. On
 * Android 8 and later a notification channel is created first.
 */
package au.com.evnelia.common.updater.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import au.com.evnelia.graha.app.R;

/**
 * Receiver that shows a notification after an app update
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            try {
                showUpdateNotification(context);
            } catch (Exception e) {
                // no crash for notification
            }
        }
    }

    private static void showUpdateNotification(Context context) {
        final NotificationManagerCompat nManager = NotificationManagerCompat.from(context);
        final String channelId = context.getString(R.string.str_up_not_channel_id);
        final String appName = context.getString(R.string.app_name);
        // Notification channels exist from Android 8 on; creating one whose id already exists does
        // no harm, so this runs on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannelCompat.Builder channelBuilder = new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT);
            channelBuilder.setName(context.getString(R.string.str_up_not_channel_name));
            nManager.createNotificationChannel(channelBuilder.build());
        }
        final NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, channelId);
        nBuilder.setContentTitle(context.getString(R.string.str_up_not_name));
        nBuilder.setContentText(Html.fromHtml(String.format(context.getString(R.string.str_up_not_desc), appName)));
        nBuilder.setSubText(context.getString(R.string.str_up_not_sub_txt));
        nBuilder.setSmallIcon(R.drawable.ic_launcher_24dp);
        // Tapping the notification opens the app's launch intent, and auto-cancel removes the
        // notification after the tap.
        nBuilder.setContentIntent(PendingIntent.getActivity(context, 0, context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nBuilder.setAutoCancel(true);
        // A fixed id means a later update replaces this notification instead of adding another.
        nManager.notify(7342, nBuilder.build());
    }

}
