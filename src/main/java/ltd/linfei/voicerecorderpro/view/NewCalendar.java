/*
 * Calendar view that inflates a month header and a grid, wires the two month buttons to click
 * listeners, and supplies DayAdapter to turn DateModule items into day cells. Each cell shows the
 * day number and its record count, and days with records get a clickable red date. Tapping such a
 * day highlights its count badge and opens MomentActivity_ with that day's DateModule. Only the
 * constructors that take an AttributeSet call initView, so with the single-argument constructor
 * the view fields stay null.
 */
package ltd.linfei.voicerecorderpro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Calendar;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.MomentActivity_;
import ltd.linfei.voicerecorderpro.module.DateModule;

import app.dialog.OpenMomentListener;
import app.dialog.EmptyClickListener;

/**
 * 自定义日历控件
 */
public class NewCalendar extends LinearLayout {

    public TextView lastMonthView;
    public TextView nextMonthView;
    public MyGridView calendarGrid;
    public Calendar calendar = Calendar.getInstance();
    public int maxCount;
    public Context context;
    public DateModule dateModule;

    public NewCalendar(Context context) {
        super(context);
        this.context = context;
    }

    public NewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public NewCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Inflates calendar_layout into this view, so the ids looked up below must exist in it.
     */
    public final void initView(Context context) {

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.calendar_layout, this);

        lastMonthView = findViewById(R.id.lastTv);
        nextMonthView =  findViewById(R.id.nextTv);
        calendarGrid     =  findViewById(R.id.calendarCv);

        nextMonthView.setOnClickListener(new OpenMomentListener(this));

        lastMonthView.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * selectedView belongs to the adapter and holds the one highlighted count badge at a time.
     */
    public class DayAdapter extends ArrayAdapter<DateModule> {
        public LayoutInflater inflater;

        public TextView selectedView = null;

        public DayAdapter(Context context, ArrayList<DateModule> days) {
            super(context, R.layout.item_layout, days);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DateModule dateModule = getItem(position);
            View view = inflater.inflate(R.layout.item_layout, parent, false);
            DayViewHolder holder = new DayViewHolder();
            holder.dateText = view.findViewById(R.id.itemTv);
            holder.countText = view.findViewById(R.id.itemNum);
            int date = dateModule.getDate().getDate();
            holder.dateText.setText(String.valueOf(date));
            holder.countText.setText(dateModule.getNumAll() + "");
            // Entries whose getYear() equals 2000 are removed from the grid with GONE.
            if (dateModule.getDate().getYear() == 2000) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            if (dateModule.getNumAll() == 0) {
                // INVISIBLE rather than GONE keeps the badge's space, so cells with and without
                // counts line up.
                holder.countText.setVisibility(View.INVISIBLE);
            } else {
                holder.dateText.setTextColor(context.getColorStateList(R.drawable.txt_clickable_red));
                holder.countText.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The previous badge is reset even when the tapped day has no records, which
                    // leaves no badge highlighted.
                    if (selectedView != null) {
                        selectedView.setBackgroundResource(R.drawable.back_calendar_num);
                    }
                    if (dateModule.getNumAll() > 0) {
                        holder.countText.setBackgroundResource(R.drawable.back_calendar_num_selected);
                        selectedView = holder.countText;

                        // 跳转到当天的记录页面
                        Context context = NewCalendar.this.context;
                        Intent intent = new Intent(context, MomentActivity_.class);
                        // putExtra compiles here only if DateModule is Serializable or Parcelable.
                        // The receiving activity reads it under the key "data".
                        intent.putExtra("data", dateModule);
                        if (context instanceof Activity) {
                            // A negative request code makes this behave like a plain start, with
                            // no result returned.
                            ActivityCompat.startActivityForResult((Activity) context, intent, -1, null);
                        } else {
                            context.startActivity(intent, null);
                        }
                    }
                }
            });
            return view;
        }

        public class DayViewHolder {
            public TextView dateText;
            public TextView countText;
        }
    }
}
