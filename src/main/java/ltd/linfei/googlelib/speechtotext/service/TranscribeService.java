/*
 * A bound service that builds notifications for the app and gives clients in the same process a
 * direct reference to itself through LocalBinder. On API 26 and later, createNotification first
 * registers a notification channel and then builds against it. The public mediaPlayer field starts
 * null and is not assigned in this class. The lifecycle callbacks only delegate to Service.
 */
package ltd.linfei.googlelib.speechtotext.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import app.ids.ui.DrawableIds;

public class TranscribeService extends Service {

    public static final int NO_FLAGS = 0;
    public MediaPlayer mediaPlayer = null;

    public TranscribeService() {
    }

    /**
     * The silent flag picks one of two profiles. Silent gives a low-importance channel and a
     * notification with no time, sound or vibration that alerts only once. Otherwise the channel
     * has default importance, lights and vibration, and the notification has the default sound, a
     * timestamp and auto-cancel on tap.
     */
    public final Notification createNotification(String notyId, String notyName, String contentTitle,
                                                 String contentText, PendingIntent contentIntent,
                                                 boolean silent) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is created at IMPORTANCE_MIN, but both branches below overwrite the
            // importance before registration, so MIN never takes effect.
            NotificationChannel notificationChannel = new NotificationChannel(
                    notyId,
                    notyName,
                    NotificationManager.IMPORTANCE_MIN);

            if (silent) {
                // 静音: 关闭灯光、震动和提示音
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            } else {
                // 开启灯光和震动, 默认级别
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            }


            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder below is bound to the same notyId, so the notification follows the sound
            // and vibration settings of the channel registered here.
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new Notification.Builder(this, notyId);
            builder.setChannelId(notyId);
        } else {
            // Before API 26 there are no channels, so the per-notification settings below alone
            // control sound and vibration.
            builder = new Notification.Builder(this);
        }

        builder.setContentTitle(contentTitle)//设置通知栏标题
                .setContentText(contentText)
                .setSmallIcon(DrawableIds.ic_launcher)//设置通知栏的小图标
                .setContentIntent(contentIntent);

        if (silent) {
            // A vibration pattern of a single zero and a null sound keep the notification quiet,
            // and setOnlyAlertOnce stops later updates from alerting again.
            builder.setShowWhen(false)
                    .setOnlyAlertOnce(true)
                    .setVibrate(new long[]{0}) // 不震动,静音
                    .setSound(null);
        } else {
            builder.setWhen(System.currentTimeMillis()) // 显示的时间
                    .setDefaults(Notification.DEFAULT_SOUND) // 系统提示音
                    .setAutoCancel(true);// 点击后自动取消
        }

        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, through which the client reaches this service.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //创建时
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时
    }

    /**
     * getService returns the service object itself rather than a proxy, so only clients in the
     * same process can use this binder.
     */
    public class LocalBinder extends Binder {
        public TranscribeService getService() {
            return TranscribeService.this;
        }
    }
}
