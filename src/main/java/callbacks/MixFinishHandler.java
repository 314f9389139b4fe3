/*
 * On message 41, marks mixed playback as finished. It sets the activity's play state to FINISH,
 * resets the play button icon, and enables the action image, right image and both side controls
 * again. It then pauses player2 if it is still playing. Other message codes are ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.state.PlayState;
import app.task.AudioPlayer;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;
import ltd.linfei.voicerecorderpro.activity.BasePlayerActivity;

public class MixFinishHandler extends Handler {
    public final AudioMixActivity activity;

    public MixFinishHandler(AudioMixActivity audioMixActivity, Looper looper) {
        super(looper);
        this.activity = audioMixActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 41) {
            BasePlayerActivity basePlayerActivity = this.activity;
            basePlayerActivity.playState = PlayState.FINISH;
            basePlayerActivity.playButton.setImageResource(R.drawable.ic_play_play);
            this.activity.actionImage.setEnabled(true);
            this.activity.rightImage.setEnabled(true);
            this.activity.leftControl.setEnabled(true);
            this.activity.rightControl.setEnabled(true);
            // Only a player2 in the PLAYING state is paused; in any other state it is left as it
            // is.
            AudioPlayer audioPlayer = this.activity.player2;
            if (audioPlayer.state == PlayState.PLAYING) {
                audioPlayer.pause();
            }
        }
    }
}
