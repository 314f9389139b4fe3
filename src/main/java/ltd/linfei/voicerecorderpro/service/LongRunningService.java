/*
 * Schedules pending recording reminders when started. It queries every Audio with alerts enabled
 * and not yet complete, newest first. It sets an RTC_WAKEUP alarm at each future alert time, which
 * sends AlarmReceiver a broadcast carrying the audio id. Alert times already in the past are
 * collected and not scheduled.
 */
package ltd.linfei.voicerecorderpro.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.greendao.query.QueryBuilder;

import database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.AudioDao;

/**
 * 长期运行的后台服务
 */
@Deprecated
public class LongRunningService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        QueryBuilder<Audio> qb = AppDatabase.getInstance().audioDao.queryBuilder();
		qb.where(AudioDao.Properties.IsAlert.eq(true),
				AudioDao.Properties.IsAlertComplete.eq(false));
		qb.orderDesc(AudioDao.Properties.AddTime);

        // The list holds only reminders that are enabled and still pending, so completed one-shot
        // alerts drop out here.
        List<Audio> list = qb.build().list();

        long currentTime = System.currentTimeMillis();
        List<Audio> listRemove = new ArrayList<>();
        for(Audio audio : list) {
            if(audio.alertTime == null) continue;
            // Past alert times are skipped instead of fired; AlarmReceiver only marks an alert
            // complete when it actually runs.
            if(audio.alertTime.getTime() < currentTime) {
                listRemove.add(audio);
            } else {
                // This is the absolute alert time in milliseconds, not an interval, as RTC_WAKEUP
                // expects.
                long updateInterval = audio.getAlertTime().getTime();
                Intent i = new Intent(this.getApplicationContext(), AlarmReceiver.class);
                i.putExtra("audioId", audio.getAudioId());
                i.setAction("ltd.linfei.voicerecorderpro.action");
                i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                // Every intent here has the same action and component, and extras do not make
                // PendingIntents distinct. The request code is derived from the audioId so each
                // future alert keeps its own alarm.
                PendingIntent pi = PendingIntent.getBroadcast(this.getApplicationContext(),
                        String.valueOf(audio.getAudioId()).hashCode(),
                        i,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Setting an alarm with an equal PendingIntent replaces the earlier one, so
                // restarting the service reschedules without duplicating alarms.
                manager.set(AlarmManager.RTC_WAKEUP, updateInterval, pi);
            }
        }
        if (listRemove.size()>0) list.removeAll(listRemove);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
