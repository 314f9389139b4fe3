/*
 * Shows a start-time picker with two day rows and a 24-hour TimePicker. onCreateView sizes the
 * wheels, then calls refreshDayOptions with the next whole minute. That method fills the day
 * labels, sets selectedTime and endTime, picks the confirm handler and the starting day row, syncs
 * the time wheels and installs range listeners. getTimePickerSec turns the chosen day row, hour
 * and minute back into epoch milliseconds, and isSameDay compares two instants by calendar day.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import calc.MathUtil;

import app.util.ScreenUtils;
import app.util.UnitUtils;

import callbacks.ActionClickListener;
import callbacks.DialogConfirmClickListener;
import callbacks.MergeClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;

@Deprecated
public class RecordTimePickerDialog extends PickerDialog {
    public static final class Params {
        public DialogHost host;
    }

    public interface DialogHost {

    }

    public final DialogHost host;
    public ConstraintLayout cltPicker;
    public NumberPicker datePicker;
    public TimePicker timePicker;
    public Button confirmButton;
    public TextView leftText;
    public TextView titleText;
    public SimpleDateFormat dateFormat;
    public long baseTime;
    /**
     * Both stay -1 until refreshDayOptions sets them: selectedTime to the first day's start
     * instant, endTime to one day later.
     */
    public long selectedTime = -1L;
    public long endTime = -1L;
    /**
     * Labels shown by the day wheel; refreshDayOptions always leaves exactly two entries.
     */
    public final List<String> dayOptions = new ArrayList<>();

    public RecordTimePickerDialog() {
        this(new Params());
    }

    public RecordTimePickerDialog(Params params) {
        host = params.host;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_record_time_picker, container);

        cltPicker = rootView.findViewById(R.id.cltPicker);
        datePicker = rootView.findViewById(R.id.npkDate);
        timePicker = rootView.findViewById(R.id.tpkTime);
        confirmButton = rootView.findViewById(R.id.btnContinue);
        leftText = rootView.findViewById(R.id.txtLeft);
        titleText = rootView.findViewById(R.id.txtTitle);
        titleText.setText(R.string.txt_start_time);

        leftText.setVisibility(View.GONE);
        leftText.setOnClickListener(new MergeClickListener(this, 1));

        timePicker.setIs24HourView(true);
        // Blocking descendant focus keeps the wheels' inner text fields from taking focus, so
        // values are scrolled rather than typed.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        // 设置日期选择器宽度和滚动行为
        ViewGroup.LayoutParams lp = datePicker.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth() / 2 - UnitUtils.dpToPx(16);
        // Without wrapping, the day wheel stops at its ends instead of rolling from the last row
        // back to the first.
        datePicker.setWrapSelectorWheel(false);
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Worked example at density 1 with innerSize giving 328px: dialogWidth = (328 - 32) / 2 =
        // 148, and pickerWidth = (148 - 32) / 2 - 8 = 50. The day wheel then gets 148.
        int dialogWidth = (MathUtil.innerSize(16, 2, ScreenUtils.getScreenWidth()) - UnitUtils.dpToPx(16) * 2) / 2;
        int pickerWidth = (dialogWidth - UnitUtils.dpToPx(16) * 2) / 2 - UnitUtils.dpToPx(8);
        setPickerWidth(datePicker, dialogWidth);

        List<NumberPicker> pickers = findNumberPickers(timePicker);
        // Each wheel is told apart by its range: a minimum of 1900 gets pickerWidth + 16dp, a
        // maximum of 11 gets + 12dp, and any other gets - 4dp. With the numbers above that is 66,
        // 62 and 46px.
        for (NumberPicker p : pickers) {
            if (p.getMinValue() == 1900) { // 年
                setPickerWidth(p, pickerWidth + UnitUtils.dpToPx(16));
            } else if (p.getMaxValue() == 11) { // 月
                setPickerWidth(p, pickerWidth + UnitUtils.dpToPx(12));
            } else {
                setPickerWidth(p, pickerWidth - UnitUtils.dpToPx(4));
            }
        }

        dateFormat = new SimpleDateFormat(requireContext().getString(R.string.txt_format_eee_mmm_d), Locale.getDefault());
        // -1 marks no base time, so refreshDayOptions takes its today branch.
        baseTime = -1;

        // Zeroing seconds and adding a minute gives the next whole minute, e.g. 10:15:42 becomes
        // 10:16:00; this is passed as minTime.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.MINUTE, 1);
        refreshDayOptions(cal.getTimeInMillis());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.25f;
        params.gravity = Gravity.BOTTOM;
        // With bottom gravity, y lifts the window up from the screen's bottom edge, by
        // recorder_operate_height less 52dp.
        params.y = getResources().getDimensionPixelSize(R.dimen.recorder_operate_height) - UnitUtils.dpToPx(52);
        window.setAttributes(params);
        window.setLayout(
                MathUtil.innerSize(16, 2, ScreenUtils.getScreenWidth()),
                getDialog().getWindow().getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Keeps baseTime's calendar day, replaces hour and minute with the wheel values, zeroes
     * seconds, then moves forward by the day row index. Example: wheels at 14:30 with row 1 give
     * 14:30:00.000 on the day after baseTime's day.
     */
    public final long getTimePickerSec(long baseTime) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(baseTime);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        cal.set(Calendar.MINUTE, timePicker.getMinute());
        cal.add(Calendar.DATE, datePicker.getValue());
        return cal.getTimeInMillis();
    }

    public final void refreshDayOptions(long minTime) {
        dayOptions.clear();

        Calendar nowCal = Calendar.getInstance(Locale.getDefault());
        nowCal.set(Calendar.SECOND, 0);
        nowCal.set(Calendar.MILLISECOND, 0);
        // The branches differ in the first label, the anchor for selectedTime and the confirm
        // handler class; both pass code 2.
        if (baseTime == -1) {
            selectedTime = nowCal.getTimeInMillis();
            dayOptions.add(requireContext().getString(R.string.txt_today));
            confirmButton.setOnClickListener(new ActionClickListener(this, 2));
        } else {
            // With a base time, selection starts one minute after it. The first label is the today
            // string only when that minute falls on the current calendar day.
            selectedTime = baseTime + 60000L;
            nowCal.setTimeInMillis(selectedTime);
            dayOptions.add(isSameDay(selectedTime, System.currentTimeMillis()) ?
                    requireContext().getString(R.string.txt_today) : dateFormat.format(nowCal.getTime()));
            confirmButton.setOnClickListener(new DialogConfirmClickListener(this, 2));
        }
        // nowCal holds the first day's start instant with seconds zeroed; one day later gives
        // endTime and the second label.
        nowCal.add(Calendar.DATE, 1);
        endTime = nowCal.getTimeInMillis();

        dayOptions.add(dateFormat.format(nowCal.getTime()));
        // values always has two entries here, so the day wheel's range is 0..1.
        String[] values = dayOptions.toArray(new String[0]);
        datePicker.setDisplayedValues(values);
        datePicker.setMinValue(0);
        datePicker.setMaxValue(values.length - 1);
        // Example from onCreateView at 23:59:30: minTime is 00:00 the next day while selectedTime
        // is 23:59:00 today. Row 1 is chosen, and the time wheels show 00:00.
        datePicker.setValue(isSameDay(minTime, selectedTime) ? 0 : 1);

        // 初始化TimePicker时间
        syncTimePicker(minTime);

        // Listeners go on last, after both wheels hold their starting values.
        datePicker.setOnValueChangedListener(new RangeValueChangeListener(this));
        timePicker.setOnTimeChangedListener(new RangeTimeChangeListener(this));
    }

    /**
     * Compares year, month and day in the default time zone, so instants on either side of local
     * midnight count as different days even when minutes apart.
     */
    public final boolean isSameDay(long t1, long t2) {
        Calendar c1 = Calendar.getInstance(Locale.getDefault());
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance(Locale.getDefault());
        c2.setTimeInMillis(t2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Copies only hour and minute; the day part of millis is carried by the day wheel, not here.
     */
    public final void syncTimePicker(long millis) {
        Calendar temp = Calendar.getInstance(Locale.getDefault());
        temp.setTimeInMillis(millis);
        timePicker.setHour(temp.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(temp.get(Calendar.MINUTE));
    }

}
