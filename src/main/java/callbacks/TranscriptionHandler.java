/*
 * Refreshes TranscriptionActivity once waiting ends. It restores the wave container to full
 * opacity, closes the wait dialog and syncs the play state. The right toolbar controls are enabled
 * only while not playing, and when playback is stopped the current position is reported to the
 * decode callback.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.state.PlayState;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public class TranscriptionHandler extends Handler {

    public final TranscriptionActivity activity;

    public TranscriptionHandler(TranscriptionActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        if (UnitUtils.isNotNull(activity.waveContainer)) {
            activity.waveContainer.setAlpha(1.0f);
        }
        activity.showWaitDialog(false);

        activity.playState = activity.playerController.getPlayState();
        activity.isPlaying = activity.playState == PlayState.PLAYING;
        activity.rightImage.setEnabled(!activity.isPlaying);
        activity.rightText.setEnabled(!activity.isPlaying);

        if (!activity.isPlaying) {
            // Converts milliseconds to samples: 2500 ms at 44100 Hz gives 110250.
            long position = activity.playerController.getPositionMs() * activity.audio.getFrequency() / 1000;
            activity.decodeCallback.onProgress(position, activity.playerController.getCurrentTrack().byteRate);
        }
    }
}
