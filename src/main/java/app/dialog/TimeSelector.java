/*
 * Unlike the dialog, this builds a bare NumberPicker for the caller to host and reports each
 * scroll step rather than a confirmed choice. Row index i maps to minTime + i * stepTime ms and is
 * labelled in truncated seconds. The listener reads the config fields at change time, so later
 * edits to minTime or stepTime shift the reported values but not the labels.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * Inline picker of a duration in whole steps between minTime and maxTime (ms), shown as seconds.
 * Every change is reported to the listener at once.
 */
public class TimeSelector {
    public final TimeSelectorConfig config;
    public final Context context;
    public NumberPicker picker = null;

    public TimeSelector(TimeSelectorConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    public View createView(LayoutInflater inflater, ViewGroup root) {
        // Falls back to the inflater's context when no context was given.
        picker = new NumberPicker(context != null ? context : inflater.getContext());
        // stepTime must be positive; the count rounds down, so maxTime is offered only when it
        // sits on a whole step.
        int count = (int) ((config.maxTime - config.minTime) / config.stepTime) + 1;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf((config.minTime + i * config.stepTime) / 1000L);
        }
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setValue((int) Math.max(0, Math.min(count - 1, (config.initialTime - config.minTime) / config.stepTime)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (config.listener != null) {
                    config.listener.onTimeSelected(config.minTime + newVal * config.stepTime);
                }
            }
        });
        // With a null root, the caller must attach the returned picker itself.
        if (root != null) {
            root.addView(picker);
        }
        return picker;
    }

    public static class TimeSelectorConfig {
        public long initialTime;
        public long minTime;
        public long maxTime;
        public long stepTime;
        public TimeSelectorListener listener;
    }

    public interface TimeSelectorListener {
        void onTimeSelected(long time);
    }
}
