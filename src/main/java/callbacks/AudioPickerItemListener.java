/*
 * Bottom-menu listener that reacts only to the first item by opening the file picker for audio.
 * The picker lists only files ending in .wav, .mp3 or .m4a and is started for a result with
 * request code 37, so the picked file comes back to the moment activity.
 */
package callbacks;

import android.content.Intent;

import app.dialog.BottomMenuDialog;
import androidx.core.app.ActivityCompat;
import ltd.linfei.voicerecorderpro.activity.FilePickerActivity;
import ltd.linfei.voicerecorderpro.activity.FilePickerActivity_;
import ltd.linfei.voicerecorderpro.activity.MomentActivity;

public final class AudioPickerItemListener implements BottomMenuDialog.OnItemClickListener {

    public final MomentActivity activity;

    public AudioPickerItemListener(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        MomentActivity activity = this.activity;
        // Any other index returns here without starting anything.
        if (index != 0) {
            return;
        }
        FilePickerActivity.FileType type = FilePickerActivity.FileType.AUDIO;
        String[] extensions = {".wav", ".mp3", ".m4a"};
        Intent intent = new Intent(activity, FilePickerActivity_.class);
        intent.putExtra("fileType", type);
        intent.putExtra("extensions", extensions);
        ActivityCompat.startActivityForResult(activity, intent, 37, null);
    }
}
