/*
 * Maps the bar's progress straight onto the music stream's volume index, so the bar's range should
 * match that stream's steps.
 */
package callbacks;

import android.media.AudioManager;
import android.widget.SeekBar;

import ltd.linfei.voicerecorderpro.activity.RecorderActivity;

/**
 * The mix panel's volume bar: sets the music stream volume that the background track plays at.
 */
public final class RecorderVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RecorderActivity activity;

    public RecorderVolumeSeekListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reach the system volume; programmatic setProgress calls arrive with
        // fromUser false and are skipped, as is a missing AudioManager.
        if (fromUser && activity.audioManager != null) {
            // Flags 0 changes the volume without showing the system volume panel.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            // Keeps the activity's copy in step with the stream volume just set.
            activity.currentVolume = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
