/*
 * Seek-bar listener that turns the bar position into a background-music volume, stores it on the
 * ChangeVoiceActivity and hands it to the FmodSound singleton on every change; an exception from
 * FmodSound is logged and does not propagate.
 */
package callbacks;

import android.util.Log;
import android.widget.SeekBar;

import com.demon.fmodsound.FmodSound;

import app.text.StringBuilderUtils;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;

public class BgmVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ChangeVoiceActivity activity;

    public BgmVolumeSeekListener(ChangeVoiceActivity changeVoiceActivity) {
        this.activity = changeVoiceActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar's own progress rather than the progress argument and scales by 0.01, so a
        // progress of 35 gives a volume of 0.35.
        this.activity.volume = ((float) seekBar.getProgress()) * 0.01f;
        String str = "bmgVolume";
        Log.d(str, StringBuilderUtils.newBuilder("bmgVolume=").append(this.activity.volume).toString());
        try {
            FmodSound.getInstance().setBmgVolume(this.activity.volume);
        } catch (Exception exc) {
            Log.d(str, StringBuilderUtils.newBuilder("Exception=").append(exc.toString()).toString());
            exc.toString();
        }
    }

    /**
     * Touch start and stop need no handling, because the volume is applied on each progress
     * change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
