/*
 * Playback listener whose only active hook copies each block of audio bytes into the mix
 * activity's second player; progress, completion and state events are ignored.
 */
package callbacks;

import app.audio.state.PlayState;
import app.record.AudioRecordListener;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

public class AudioMixPlaybackCallback extends AudioRecordListener {

    public final AudioMixActivity activity;

    public AudioMixPlaybackCallback(AudioMixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long position, long duration) {
    }

    @Override
    public void onPlaybackComplete() {
    }

    @Override
    public void onStateChanged(PlayState playState) {
    }

    @Override
    public void onAudioData(byte[] data, long position, long duration) {
        // Blocks go to player2 in the order they are delivered.
        activity.player2.writeBuffer(data);

    }

}
