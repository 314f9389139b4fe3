/*
 * Builds a silent, low-importance Notification from the values set on its nested Builder. Callers
 * fill the Builder's public fields and call build, which copies them into final fields. They then
 * call createNotification. On Android O and later it first registers a minimum-importance channel
 * with no lights, vibration or sound and ties the notification to that channel. On earlier
 * releases it uses the plain Notification.Builder, with the same per-notification silence
 * settings.
 */
package app.audio2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;


import app.ids.launcher.LauncherIds;

public class NotificationHelper {
    public final Context context;
    public final NotificationManager notificationManager;
    public final String title, text, channelName, channelId;
    public final PendingIntent contentIntent;

    public NotificationHelper(Builder builder) {
        this.context = builder.context;
        this.notificationManager = builder.notificationManager;
        this.title = builder.title;
        this.text = builder.text;
        this.channelName = builder.channelName;
        this.channelId = builder.channelId;
        this.contentIntent = builder.contentIntent;
    }

    /**
     * A mutable holder with public fields and no setters; any field left unset is copied as null.
     */
    public static final class Builder {
        public Context context;
        public NotificationManager notificationManager;
        public String title, text, channelName, channelId;
        public PendingIntent contentIntent;
        public NotificationHelper build() {
            return new NotificationHelper(this);
        }
    }


    public Notification createNotification(){
        Notification.Builder builder = null;
        // Channels exist only from API 26, and this registers the channel with the same id on
        // every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //renderNotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, channelName,NotificationManager.IMPORTANCE_MIN);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        // A single zero entry gives a vibration pattern that does not vibrate, matching
        // enableVibration(false).
        long[] vibrationPattern = {0};
        notificationChannel.setVibrationPattern(vibrationPattern);
        notificationChannel.setSound(null, null);
        notificationManager.createNotificationChannel(notificationChannel);

        builder = new Notification.Builder(context, channelId);
        builder.setChannelId(channelId);
    } else {
        builder = new Notification.Builder(context);
    }
    // setOnlyAlertOnce stops repeated posts of the same notification from alerting again. The zero
    // vibration and null sound repeat the channel settings for releases before O, where no channel
    // exists.
    Notification notification = builder
        .setContentTitle(title)
        .setContentText(text)
        .setShowWhen(false)
        .setSmallIcon(LauncherIds.ic_launcher)
        .setContentIntent(contentIntent)
        .setOnlyAlertOnce(true)
        .setVibrate(new long[]{0})
        .setSound(null)
        .build();
        return notification;
    }
}
