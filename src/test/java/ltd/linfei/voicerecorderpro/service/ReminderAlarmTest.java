/*
 * Inserts recordings with alert times into the shared database and then drives either
 * LongRunningService or AlarmReceiver. It inspects Robolectric's alarm and notification shadows
 * and the rows read back after a detach. The service arms an alarm only for a future, incomplete
 * reminder. A fired style-1 reminder moves forward one day and restarts the service, while a fired
 * style-0 reminder is marked complete.
 */
package ltd.linfei.voicerecorderpro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import database.AppDatabase;
import ltd.linfei.voicerecorderpro.activity.MainActivity3_;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.AudioDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A recording with an alert time in the database: LongRunningService arms the alarm for it, and
 * the alarm firing (AlarmReceiver) posts the reminder and arms the next repeat.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {

    /**
     * Millisecond constants used to place alert times an hour away from now and to check a one-day
     * repeat.
     */
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    private Application app;
    private AudioDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dao = AppDatabase.getInstance().audioDao;
        // The database is shared through getInstance, so every test starts from an empty table.
        dao.deleteAll();
    }

    /**
     * The alert flag is always true. Completion and style vary, and these tests use style 0 for a
     * one-time reminder and style 1 for a daily one.
     */
    private Audio reminder(long id, Date alertTime, boolean complete, int style) {
        return new Audio(id, "memo" + id, "M4A", "/rec/memo" + id + ".m4a", 100, 5000, new Date(1000 * id),
                false, true, alertTime, complete, style, false, null, 44100, 16, 1, 1f, 1f, 1f);
    }

    /**
     * Runs the service's create and one start command, then returns the next alarm scheduled in
     * the shadow, or null if none was set.
     */
    private ShadowAlarmManager.ScheduledAlarm runServiceAndGetAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Robolectric.buildService(LongRunningService.class).create().startCommand(0, 1);
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    @Test
    public void storedReminderIsReadBackAndArmed() {
        Date alert = new Date(System.currentTimeMillis() + HOUR);
        dao.insert(reminder(7, alert, false, 0));
        // Detaching forces the next load to read the row from the table, not from the session
        // cache.
        dao.detachAll();

        assertEquals(alert, dao.load(7L).getAlertTime());
        ShadowAlarmManager.ScheduledAlarm alarm = runServiceAndGetAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm fires exactly at the stored alert time and wakes the device.
        assertEquals(alert.getTime(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The pending intent targets AlarmReceiver and carries the recording id under "audioId".
        assertEquals(7L, fired.getLongExtra("audioId", 0));
    }

    @Test
    public void completedOrPastRemindersAreNotArmed() {
        dao.insert(reminder(1, new Date(System.currentTimeMillis() + HOUR), true, 0));
        dao.insert(reminder(2, new Date(System.currentTimeMillis() - HOUR), false, 0));

        // Row 1 is complete and row 2 is an hour in the past, so neither is armed and no alarm
        // exists.
        assertNull(runServiceAndGetAlarm());
    }

    @Test
    public void firedAlarmPostsNotificationAndArmsNextDay() {
        Date alert = new Date(System.currentTimeMillis() + HOUR);
        dao.insert(reminder(3, alert, false, 1));

        // The receiver is called directly with the id of the row inserted just above.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("audioId", 3L));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted under notification id 1, and tapping it opens MainActivity3_.
        Notification notification = shadowOf(nm).getNotification(1);
        assertNotNull(notification);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity3_.class.getName(), opens.getComponent().getClassName());

        dao.detachAll();
        Audio stored = dao.load(3L);
        // Style 1 moves the alert forward one day, for example from now+1h to now+25h, and leaves
        // it incomplete. The receiver also starts LongRunningService, which then arms that new
        // time.
        assertEquals(alert.getTime() + DAY, stored.getAlertTime().getTime());
        assertFalse(stored.getIsAlertComplete());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), started.getComponent().getClassName());
        assertEquals(alert.getTime() + DAY, runServiceAndGetAlarm().getTriggerAtMs());
    }

    @Test
    public void oneTimeReminderIsCompletedWhenFired() {
        dao.insert(reminder(4, new Date(System.currentTimeMillis() + HOUR), false, 0));

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("audioId", 4L));

        dao.detachAll();
        // Style 0 is marked complete when it fires, so the service then arms nothing.
        assertTrue(dao.load(4L).getIsAlertComplete());
        assertNull(runServiceAndGetAlarm());
    }
}
