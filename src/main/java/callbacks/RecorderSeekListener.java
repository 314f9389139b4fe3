package callbacks;

import android.widget.SeekBar;

import ltd.linfei.voicerecorderpro.activity.RecorderActivity;

/**
 * The recorder's threshold bar: its 0..80 range maps onto -80..0 dB, the level below which
 * buffers are not recorded.
 */
public final class RecorderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RecorderActivity activity;

    public RecorderSeekListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.silenceThreshold = progress - 80;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
