/*
 * Turns a tap in a bottom menu dialog into one of two pickers for the merge screen. Item 0 opens
 * MomentActivity_ in pick mode under request code 86, and item 1 opens FilePickerActivity_ for
 * audio files under request code 37. Any other index does nothing. Results come back to the
 * activity under those request codes.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import app.dialog.BottomMenuDialog;

/**
 * item click listener
 */
public class AudioMergePickListener implements BottomMenuDialog.OnItemClickListener {
    /**
     * The screen that starts the picker and later receives its result.
     */
    public final AudioMergeActivity activity;

    public AudioMergePickListener(AudioMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        if (0 == which) {
            int flag = MomentActivity_.INITIAL_FLAG;
            Intent intent = new Intent(activity, MomentActivity_.class);
            // The isPickMode extra, set to true, marks this launch as a pick rather than normal
            // browsing.
            intent.putExtra("isPickMode", true);
            if (activity instanceof Activity) {
                ActivityCompat.startActivityForResult(activity, intent, 86, null);
            } else {
                activity.startActivity(intent, null);
            }
        } else if (1 == which) {
            FilePickerActivity.FileType fileType = FilePickerActivity.FileType.AUDIO;
            // Extensions sent as an intent extra together with the AUDIO file type.
            String[] extensions = {".wav", ".mp3", ".m4a"};
            int flag = FilePickerActivity_.DEFAULT_VALUE;
            Intent intent = new Intent(activity, FilePickerActivity_.class);
            intent.putExtra("fileType", fileType);
            intent.putExtra("extensions", extensions);
            if (activity instanceof Activity) {
                ActivityCompat.startActivityForResult(activity, intent, 37, null);
            } else {
                activity.startActivity(intent, null);
            }
        }
    }
}
