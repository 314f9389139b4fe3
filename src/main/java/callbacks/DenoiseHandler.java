/*
 * On message code 2341, replaces the activity's denoiser with a new ProgressDialog2 that is set up
 * from the current player's sample rate and bytes per sample; other codes are ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.AudioInfo;
import effect.ProgressDialog2;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.AudioDenoiseActivity;

public class DenoiseHandler extends Handler {

    public final AudioDenoiseActivity activity;

    public DenoiseHandler(AudioDenoiseActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        if (message.what == 2341) {
            AudioInfo audioInfo = activity.player.info;

            // The old denoiser is released before its reference is overwritten, so the previous
            // instance is not left unreleased.
            if (UnitUtils.isNotNull(activity.denoiser)) {
                activity.denoiser.release();
            }
            activity.denoiser = new ProgressDialog2();
            activity.denoiser.init(audioInfo.sampleRate, audioInfo.bytesPerSample, 3);
        }
    }
}
