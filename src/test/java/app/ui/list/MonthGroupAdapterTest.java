/*
 * Builds a MonthGroupAdapter for one month of March 2024 holding recordings on the 5th and 20th,
 * binds its single row, and inspects the day grid's own adapter. Day cells are found by their
 * DateModule date, counts are read from the cells, and clicking the 5th's view is expected to
 * start MomentActivity_ with a DateModule extra holding only that day's recording.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ltd.linfei.voicerecorderpro.activity.MomentActivity_;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Calendar tab's month row: days with recordings show their count, blanks before the 1st are
 * hidden, and tapping a marked day opens MomentActivity_ with that day's recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthGroupAdapterTest {

    private static Audio recordedOn(int day) {
        Calendar c = Calendar.getInstance();
        // Fixed at 10:30 on the given March 2024 day, so each recording falls inside that day
        // whatever the time zone.
        c.set(2024, Calendar.MARCH, day, 10, 30, 0);
        Audio audio = new Audio();
        audio.setCreated(c.getTimeInMillis());
        return audio;
    }

    private static int positionOfDay(ListAdapter days, int day) {
        for (int i = 0; i < days.getCount(); i++) {
            Date date = ((DateModule) days.getItem(i)).getDate();
            // Entries whose getYear() returns 2000 are skipped; the first remaining match on day
            // of month wins, and -1 means none.
            if (date.getYear() != 2000 && date.getDate() == day) return i;
        }
        return -1;
    }

    @Test
    public void marksRecordingDaysAndOpensTheTappedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Audio fifth = recordedOn(5);
        List<Audio> audios = new ArrayList<>();
        audios.add(fifth);
        audios.add(recordedOn(20));
        DateModule month = new DateModule();
        month.setDate(new Date(fifth.getCreated()));
        // Two recordings in the month, matching the list set next.
        month.setMonthNumAll(2);
        month.setAudioList(audios);
        List<DateModule> months = new ArrayList<>();
        months.add(month);

        MonthGroupAdapter adapter = new MonthGroupAdapter(months, activity);
        MonthGroupAdapter.MonthViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding position 0 fills the row's calendar grid, whose adapter holds one DateModule per
        // cell.
        adapter.onBindViewHolder(holder, 0);
        ListAdapter days = holder.calendar.calendarGrid.getAdapter();

        // 1 March 2024 is a Friday, so the month starts after at least four hidden blanks.
        assertEquals(View.GONE, days.getView(0, null, holder.calendar.calendarGrid).getVisibility());
        assertEquals(1, ((DateModule) days.getItem(positionOfDay(days, 5))).getNumAll());
        assertEquals(1, ((DateModule) days.getItem(positionOfDay(days, 20))).getNumAll());
        // The 6th has no recording, so its count stays 0, unlike the 5th and 20th.
        assertEquals(0, ((DateModule) days.getItem(positionOfDay(days, 6))).getNumAll());

        // Clicking the cell's view, not the item, goes through the adapter's own click handling.
        days.getView(positionOfDay(days, 5), null, holder.calendar.calendarGrid).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentActivity_.class.getName(), started.getComponent().getClassName());
        // The day travels as a Serializable under the key data.
        DateModule day = (DateModule) started.getSerializableExtra("data");
        assertEquals(1, day.getAudioList().size());
        assertEquals(fifth.getCreated(), day.getAudioList().get(0).getCreated());
    }
}
