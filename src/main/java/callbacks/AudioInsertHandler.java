/*
 * Receives the result of an audio insert operation on the looper passed in and applies it to the
 * AudioInsertActivity that owns it. Every message first dismisses the progress dialog. A what of
 * 37 carries an optional error text. A what of 41 carries the new Audio, whose path, the RMS
 * output path and the insert bounds are stored on the activity before setupMergeView rebuilds the
 * merge view.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.AudioInsertActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public class AudioInsertHandler extends Handler {

    public final AudioInsertActivity activity;
    public final Audio audio;
    public final String outputPath;
    public final String sourcePath;

    public AudioInsertHandler(AudioInsertActivity activity, Looper looper, Audio audio, String outputPath, String sourcePath) {
        super(looper);
        this.activity = activity;
        this.audio = audio;
        this.outputPath = outputPath;
        this.sourcePath = sourcePath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UiUtils.dismissProgressDialog();

        if (msg.what == 37) {
            if (UnitUtils.isNotNull(msg.obj)) {
                UiUtils.showMessage(activity, msg.obj.toString());
                // The source file is deleted only when an error text came with the message; a what
                // of 37 with a null obj just closes the dialog.
                FileUtils.deletePath(sourcePath);
            }
        } else if (msg.what == 41) {
            Audio newAudio = (Audio) msg.obj;
            // The inserted clip takes the name of the audio it is inserted into.
            newAudio.setName(audio.getName());

            activity.insertPath = newAudio.getPath();
            activity.insertRmsPath = outputPath;
            // The insert point is the current frame times the frame duration, capped at the end of
            // the saved waveform. For example, frame 500 at 25 ms gives 12500, but with 400 saved
            // frames it is capped to 10000. The long casts keep the products from overflowing int.
            activity.headEnd = (long) activity.currentFrame * activity.frameDurationMs;
            if (activity.headEnd > (long) activity.savedWaveYs.size() * activity.frameDurationMs) {
                activity.headEnd = (long) activity.savedWaveYs.size() * activity.frameDurationMs;
            }
            // The whole new clip is used: its range runs from 0 to its full duration.
            activity.insertStart = 0;
            activity.insertEnd = newAudio.getDuration();
            activity.setupMergeView();
        }
    }
}
