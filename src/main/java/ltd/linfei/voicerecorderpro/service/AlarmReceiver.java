/*
 * Handles a reminder broadcast for one recording. It loads the Audio named by the "audioId" extra
 * and posts a high-priority notification that opens the main activity. It then moves the alert
 * forward by the repeat period, or marks it complete, and saves the Audio. Last, it starts
 * LongRunningService, which reads the saved alert state to schedule the next alarms. The update
 * must be saved before that service starts, or it would reschedule the same alert time.
 */
package ltd.linfei.voicerecorderpro.service;

import app.text.StringBuilderUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import database.AppDatabase;

import java.util.Calendar;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.MainActivity3_;
import ltd.linfei.voicerecorderpro.module.Audio;

import app.util.AppConstants;
import app.util.TimeFormatter;

/**
 * 闹钟广播接收器
 */
@Deprecated
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        long audioId = bundle.getLong("audioId", 0);

        // An id of 0 is the default when the extra is missing, so nothing is loaded or shown.
        if (audioId == 0) return;
        Audio audio = AppDatabase.getInstance().audioDao.load(audioId);
        audio.fileSizeBeforeUpdate = audio.fileSize;//last saved file size

        final int REQUEST_CODE = AppConstants.flag;
        Intent intentClick = new Intent(context, MainActivity3_.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentClick, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Only for Android 8.0 (API 26) or Higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+, a notification needs an existing channel, so the "default" channel used
            // by the builder below is created here first.
            NotificationChannel notificationChannel = new NotificationChannel(
                    "default",
                        context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }

        String strAlertTime = TimeFormatter.timestampFormat.format(audio.getAlertTime());
        // Uses the stored audio name and falls back to the display name when that is null.
        String strRecName = (audio.getAudioName() == null)? audio.getDisplayName():audio.getAudioName();
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, "default");
        builder.setContentTitle(StringBuilderUtils.newBuilder(strRecName).append(context.getString(R.string.txt_reminds)).toString());
        builder.setContentText(strAlertTime + context.getString(R.string.txt_remind_me));
        builder.setWhen(System.currentTimeMillis());  // TimeStamp
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The value 2 matches NotificationCompat.PRIORITY_MAX, which pre-channel versions use to
        // decide how prominently it shows.
        builder.setPriority(2);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // The fixed id 1 means a new reminder replaces any earlier one still on screen.
        manager.notify(1, notification);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(audio.getAlertTime());
        // isAlertStyle holds the repeat period: 1 is daily, 7 weekly, 30 monthly and 366 yearly,
        // and any other value is one-shot. Calendar.add clamps the day, so a monthly alert on
        // January 31 moves to the last day of February.
        switch (audio.isAlertStyle) {
            case 1: // repeat Every Day
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                audio.setAlertTime(calendar.getTime());
                audio.setIsAlertComplete(false);
                break;
            case 7: // repeat Every Week
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                audio.setAlertTime(calendar.getTime());
                audio.setIsAlertComplete(false);
                break;
            case 30: // repeat Every Month
                calendar.add(Calendar.MONTH, 1);
                audio.setAlertTime(calendar.getTime());
                audio.setIsAlertComplete(false);
                break;
            case 366: // repeat Every Year
                calendar.add(Calendar.YEAR, 1);
                audio.setAlertTime(calendar.getTime());
                audio.setIsAlertComplete(false);
                break;
            default:  // No repeat
                audio.setIsAlertComplete(true);
                break;
        }
        // Repeating alerts stay incomplete with a later time, so the service started next picks
        // them up again; one-shot ones are excluded as complete.
        AppDatabase.getInstance().audioDao.update(audio);
        Intent longRunningService = new Intent(context, LongRunningService.class);
        context.startService(longRunningService);
    }
}
