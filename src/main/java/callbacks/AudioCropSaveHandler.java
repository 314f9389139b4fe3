package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioCropActivity;

/**
 * Runs once the save progress is showing: crops the recording, keeping the chosen ranges, or with
 * invert set deleting them.
 */
public class AudioCropSaveHandler extends Handler {

    public final AudioCropActivity activity;
    public final boolean invert;

    public AudioCropSaveHandler(AudioCropActivity activity, Looper looper, boolean invert) {
        super(looper);
        this.activity = activity;
        this.invert = invert;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.cropAndSave(invert);
    }
}
