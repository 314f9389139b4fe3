/*
 * Writes four reminder-shaped rows through the shared AudioDao, clears the session cache so that a
 * load really reads the table, and checks that the fields round-trip. It then runs the Reminders
 * query (not deleted, alert set, newest add time first) over those rows.
 */
package ltd.linfei.voicerecorderpro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's SQLite table through AppDatabase: a reminder row keeps its alert fields, and the
 * Reminders tab's query (not deleted, alert set, newest first) returns only reminder rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDaoTest {

    /**
     * The id sets the name, the path and an add time of 1000 * id ms, so a higher id is newer. The
     * other fixed values, such as style 7 and pitch 1.5f, are what the read-back asserts.
     */
    private static Audio row(long id, boolean alert, Date alertTime, boolean deleted) {
        return new Audio(id, "take" + id, "WAV", "/rec/take" + id + ".wav", 2048, 3000, new Date(1000 * id),
                false, alert, alertTime, false, 7, deleted, null, 48000, 16, 2, 1.5f, 0.5f, 2f);
    }

    @Test
    public void storesReminderRowsAndTheRemindersQueryReturnsThem() {
        AudioDao dao = AppDatabase.getInstance().audioDao;
        // The database comes from a shared instance, so it is emptied first.
        dao.deleteAll();
        Date alert = new Date(1_700_000_000_000L);
        dao.insert(row(1, true, alert, false));
        dao.insert(row(2, false, null, false));
        dao.insert(row(3, true, alert, true));
        dao.insert(row(4, true, null, false));
        Audio inserted = dao.load(1L);
        // Clearing the session drops the cached entity, so the next load builds a new object from
        // the table, as assertNotSame shows.
        AppDatabase.getInstance().daoSession.clear();

        Audio read = dao.load(1L);
        assertNotSame(inserted, read);
        assertEquals(alert, read.getAlertTime());
        assertTrue(read.getIsAlert());
        assertEquals(7, read.getIsAlertStyle());
        assertEquals("/rec/take1.wav", read.getFilePath());
        assertEquals(1.5f, read.getAudioPitch(), 0f);
        assertNull(read.getDeleteTime());

        // Row 2 has no alert and row 3 is deleted, so rows 4 (4000 ms) and 1 (1000 ms) remain in
        // that order. Row 4 shows that an alert flag with a null time still counts.
        List<Audio> reminders = dao.queryBuilder()
                .where(AudioDao.Properties.IsDeleted.eq(Boolean.FALSE), AudioDao.Properties.IsAlert.eq(Boolean.TRUE))
                .orderDesc(AudioDao.Properties.AddTime).list();
        assertEquals(2, reminders.size());
        assertEquals(4L, (long) reminders.get(0).getAudioId());
        assertEquals(1L, (long) reminders.get(1).getAudioId());
        assertNull(reminders.get(0).getAlertTime());
    }
}
