package callbacks;

import android.widget.SeekBar;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

/**
 * The mix volume bar: shows the percentage, plays the mix track at it and stores it with the mix
 * snippet once the drag ends.
 */
public class AudioMixVolumeListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioMixActivity activity;

    public AudioMixVolumeListener(AudioMixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.volume = progress;
        activity.volumeText.setText(String.format(activity.getString(R.string.txt_volume_percent), progress));
        if (activity.player2.track != null) {
            activity.player2.track.setVolume(progress / 100f);
        }
        if (activity.waveScrollView.getMixSnippet() != null) {
            activity.waveScrollView.getMixSnippet().volume = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.scrollListener2.onChanged();
    }
}
