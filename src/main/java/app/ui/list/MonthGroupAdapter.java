/*
 * Shows one RecyclerView row per DateModule month. Binding a row sets the calendar to that month,
 * writes its title and recording total, fills its day grid from buildDays and passes the busiest
 * day's count to the calendar. buildDays works only from its arguments, so it can be used without
 * an adapter.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.TimeFormatUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.view.NewCalendar;

/**
 * One row per month group: a NewCalendar whose grid holds the month's days. Each day carries the
 * recordings created on it, so a tap on a day opens just those.
 */
public class MonthGroupAdapter extends RecyclerView.Adapter<MonthGroupAdapter.MonthViewHolder> {

    /**
     * Kept by reference, so the caller must notify the adapter after changing it.
     */
    public final List<DateModule> monthGroups;
    public final Context context;

    public MonthGroupAdapter(List<DateModule> monthGroups, Context context) {
        this.monthGroups = monthGroups;
        this.context = context;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_month_group, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        DateModule month = monthGroups.get(position);
        NewCalendar calendar = holder.calendar;
        calendar.dateModule = month;
        // The month is set first because buildDays reads this Calendar for the weekday of the 1st
        // and for the month length.
        calendar.calendar.setTime(month.getDate());
        calendar.lastMonthView.setText(TimeFormatUtils.formatDate(month.getDate(), TimeFormatUtils.DateFormatPattern.ONLY_MONTH));
        calendar.nextMonthView.setText(context.getString(R.string.txt_month_recordings, month.getMonthNumAll()));

        ArrayList<DateModule> days = buildDays(calendar.calendar, month.getAudioList());
        // Blank cells count zero, so a month with no recordings gives 0.
        int maxCount = 0;
        for (DateModule day : days) {
            maxCount = Math.max(maxCount, day.getNumAll());
        }
        calendar.setMaxCount(maxCount);
        // A fresh DayAdapter on each bind keeps a recycled row from showing the previous month's
        // days.
        calendar.calendarGrid.setAdapter(calendar.new DayAdapter(context, days));
    }

    @Override
    public int getItemCount() {
        return monthGroups.size();
    }

    /**
     * Cells for the month of monthCalendar: blanks up to the first weekday (dated in year 2000 by
     * Date.getYear(), which DayAdapter hides), then one cell per day with that day's recordings.
     */
    public static ArrayList<DateModule> buildDays(Calendar monthCalendar, List<Audio> audios) {
        ArrayList<DateModule> days = new ArrayList<>();
        // Cloned so that walking through the days leaves the bound view's Calendar where it was.
        Calendar day = (Calendar) monthCalendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // The weekday of the 1st minus the locale's first weekday, wrapped into 0..6. A Wednesday
        // 1st (4) with Sunday-first weeks (1) gives 3 blanks. A Sunday 1st (1) with Monday-first
        // weeks (2) gives (1 - 2 + 7) % 7 = 6.
        int blanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < blanks; i++) {
            DateModule blank = new DateModule();
            blank.setDate(new Date(2000, 0, 1));
            blank.setAudioList(new ArrayList<>());
            days.add(blank);
        }
        int dayCount = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar created = Calendar.getInstance();
        for (int d = 1; d <= dayCount; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            DateModule dateModule = new DateModule();
            dateModule.setDate(day.getTime());
            dateModule.setAudioList(new ArrayList<>());
            // A null list gives every day zero recordings.
            if (audios != null) {
                for (Audio audio : audios) {
                    created.setTimeInMillis(audio.getCreated());
                    // Year and day of year together pick out one calendar day. Every recording is
                    // checked against every day of the month.
                    if (created.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                            && created.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                        dateModule.getAudioList().add(audio);
                    }
                }
            }
            dateModule.setNumAll(dateModule.getAudioList().size());
            days.add(dateModule);
        }
        return days;
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        public final NewCalendar calendar;

        public MonthViewHolder(View itemView) {
            super(itemView);
            calendar = itemView.findViewById(R.id.newCalendar);
        }
    }
}
