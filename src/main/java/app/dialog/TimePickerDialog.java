/*
 * Works in picker indexes: index i stands for minDuration + i * stepDuration milliseconds, and its
 * label is that value divided by 1000, truncated. For min 1000, max 10000 and step 1000 there are
 * 10 rows labelled 1 to 10. A starting duration of 3500 opens on index 2 (label 3), and OK then
 * reports 3000. onStart places the window so its bottom lands on anchorY.
 */
package app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Picks a duration between minDuration and maxDuration in stepDuration steps (shown in whole
 * seconds), starting at duration; the dialog sits just above anchorY. OK reports the choice in
 * milliseconds to the listener and closes the dialog.
 */
public class TimePickerDialog extends BaseDialogFragment {
    public final int anchorX, anchorY;
    public final long duration, maxDuration, stepDuration, minDuration;
    public final DurationListener listener;
    public NumberPicker picker = null;

    public TimePickerDialog() {
        this(new DurationDialogArgs());
    }

    public TimePickerDialog(DurationDialogArgs args) {
        anchorX = args.anchorX;
        anchorY = args.anchorY;
        duration = args.duration;
        maxDuration = args.maxDuration;
        stepDuration = args.stepDuration;
        minDuration = args.minDuration;
        listener = args.listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        picker = new NumberPicker(requireContext());
        // stepDuration must be positive. The count includes both ends and rounds down: min 0, max
        // 2500 and step 1000 give 3 rows (0, 1000 and 2000), so max itself is not offered.
        int count = (int) ((maxDuration - minDuration) / stepDuration) + 1;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf((minDuration + i * stepDuration) / 1000L);
        }
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        // Clamped so that a duration below minDuration opens on the first row and one above
        // maxDuration opens on the last.
        picker.setValue((int) Math.max(0, Math.min(count - 1, (duration - minDuration) / stepDuration)));
        root.addView(picker);
        Button ok = new Button(requireContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    // The sum is computed in long: stepDuration widens the int index, so large
                    // millisecond values do not overflow int.
                    listener.onDurationSelected(minDuration + picker.getValue() * stepDuration);
                }
            }
        });
        root.addView(ok);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        // The dialog is not laid out yet, so its height is measured here.
        View content = requireView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // With TOP gravity, y is measured from the top of the screen, and subtracting the height
        // puts the dialog's bottom at anchorY. For example, anchor 800 and height 300 give y 500.
        // A dialog taller than the anchor height is pinned at 0.
        attributes.y = Math.max(0, anchorY - content.getMeasuredHeight());
        window.setAttributes(attributes);
    }

    /**
     * Plain holder that the constructor copies once; fields left unset stay zero or null.
     */
    public static final class DurationDialogArgs {
        public int anchorX, anchorY;
        public long duration, maxDuration, stepDuration, minDuration;
        public DurationListener listener;

        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }

    public interface DurationListener {
        void onDurationSelected(long duration);
    }
}
