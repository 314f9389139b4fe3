package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * Result of extracting the picked file's audio (37 = failed with a message, 41 = the extracted
 * Audio): the extracted file becomes the mix track, covering all of it from the current position.
 */
public class AudioMixResultHandler extends Handler {

    public final AudioMixActivity activity;
    public final Audio audio;
    public final String rmsPath;
    public final String sourcePath;

    public AudioMixResultHandler(AudioMixActivity activity, Looper looper, Audio audio, String rmsPath, String sourcePath) {
        super(looper);
        this.activity = activity;
        this.audio = audio;
        this.rmsPath = rmsPath;
        this.sourcePath = sourcePath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UiUtils.dismissProgressDialog();
        if (msg.what == 37) {
            if (UnitUtils.isNotNull(msg.obj)) {
                UiUtils.showMessage(activity, msg.obj.toString());
                FileUtils.deletePath(sourcePath);
            }
        } else if (msg.what == 41) {
            Audio newAudio = (Audio) msg.obj;
            activity.mixPath = newAudio.getPath();
            activity.rmsPath = rmsPath;
            // the insert time is clamped to the end of the recording
            activity.insertTime = (long) activity.currentFrame * activity.frameDurationMs;
            if (activity.insertTime > (long) activity.waveData.size() * activity.frameDurationMs) {
                activity.insertTime = (long) activity.waveData.size() * activity.frameDurationMs;
            }
            activity.rangeStart = 0;
            activity.rangeEnd = newAudio.getDuration();
            activity.setupMixViews();
        }
    }
}
