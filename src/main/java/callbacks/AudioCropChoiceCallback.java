package callbacks;

import android.os.Looper;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.AudioCropActivity;

/**
 * The crop menu: item 0 keeps the chosen ranges, item 1 deletes them. Either one saves at once.
 */
public class AudioCropChoiceCallback implements BottomMenuDialog.OnItemClickListener {

    public final AudioCropActivity activity;

    public AudioCropChoiceCallback(AudioCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.pendingAction = index;
        activity.showProgress(null, true, new AudioCropSaveHandler(activity, Looper.getMainLooper(), index == 1));
    }
}
