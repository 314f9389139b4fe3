/*
 * Keeps a RecordTimePickerDialog's TimePicker within range. On each change it reads the picker
 * time through the owner; if that time is after endTime or before selectedTime, it resets the
 * picker to that bound.
 */
package app.dialog;

import android.widget.TimePicker;

/**
 * 时间选择器变化时限制时间范围
 */
public final class RangeTimeChangeListener implements TimePicker.OnTimeChangedListener {

    public final RecordTimePickerDialog owner;

    public RangeTimeChangeListener(RecordTimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        long timeMs = owner.getTimePickerSec(owner.selectedTime);

        // 限制范围
        if (timeMs > owner.endTime) {
            owner.syncTimePicker(owner.endTime);
        }
        if (timeMs < owner.selectedTime) {
            owner.syncTimePicker(owner.selectedTime);
        }
    }
}
