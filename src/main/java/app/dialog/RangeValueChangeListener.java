/*
 * Keeps the owner's picker time within range when a NumberPicker changes. A time after endTime or
 * before selectedTime is reset to that bound through syncTimePicker.
 */
package app.dialog;

import android.widget.NumberPicker;

/**
 * 数字选择器变化时限制时间范围
 */
public final class RangeValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final RecordTimePickerDialog owner;

    public RangeValueChangeListener(RecordTimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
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
