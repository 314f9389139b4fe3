package callbacks;

import android.content.Intent;

import androidx.core.app.ActivityCompat;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.FilePickerActivity;
import ltd.linfei.voicerecorderpro.activity.FilePickerActivity_;
import ltd.linfei.voicerecorderpro.activity.MomentActivity;

/**
 * The Moment screen's "+" menu: its one entry (import) opens the file picker for audio files; the
 * picked file comes back as an import (request 37).
 */
public final class ImportOptionListener implements BottomMenuDialog.OnItemClickListener {
    public final MomentActivity activity;

    public ImportOptionListener(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        if (index == 0) {
            Intent intent = new Intent(activity, FilePickerActivity_.class);
            intent.putExtra("fileType", FilePickerActivity.FileType.AUDIO);
            intent.putExtra("extensions", new String[]{".wav", ".mp3", ".m4a"});
            ActivityCompat.startActivityForResult(activity, intent, 37, null);
        }
    }
}
