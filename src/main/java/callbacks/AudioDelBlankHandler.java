package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioDelBlankActivity;

/**
 * Runs once the delete progress dialog is shown: deletes the selected blank ranges (the crop in
 * inverted mode keeps only what lies between them) and rewrites the audio.
 */
public class AudioDelBlankHandler extends Handler {

    public final AudioDelBlankActivity activity;

    public AudioDelBlankHandler(AudioDelBlankActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.cropAndSave(true);
    }
}
