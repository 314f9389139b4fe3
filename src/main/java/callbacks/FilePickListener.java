/*
 * Bottom-menu handler in the main activity that opens the file picker: index 0 picks audio, index
 * 1 picks video, and any other index does nothing. The file type and the list of allowed
 * extensions travel as intent extras. The two request codes, 38 for audio and 39 for video, let
 * the activity's result callback tell the two picks apart.
 */
package callbacks;

import android.content.Intent;

import app.dialog.BottomMenuDialog;
import androidx.core.app.ActivityCompat;
import ltd.linfei.voicerecorderpro.activity.FilePickerActivity;
import ltd.linfei.voicerecorderpro.activity.FilePickerActivity_;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

public final class FilePickListener implements BottomMenuDialog.OnItemClickListener {
    public final MainActivity3 activity;

    @Override
    public final void onItemSelected(int index) {
        MainActivity3 activity = this.activity;
        if (index != 0) {
            if (index == 1) {
                FilePickerActivity.FileType fileType2 = FilePickerActivity.FileType.VIDEO;
                // The video pick passes these five extensions under the "extensions" key, together
                // with the VIDEO file type.
                String[] extensions2 = {".avi", ".mp4", ".wma", ".flv", ".rmvb"};
                Intent pickIntent2 = new Intent(activity, FilePickerActivity_.class);
                Intent intent2 = pickIntent2.putExtra("fileType", fileType2);
                Intent destClass2 = intent2.putExtra("extensions", extensions2);
                ActivityCompat.startActivityForResult(activity, destClass2, 39, null);
            }
        } else {
            FilePickerActivity.FileType fileType = FilePickerActivity.FileType.AUDIO;
            // The audio pick allows only these three extensions and uses request code 38.
            String[] extensions = {".wav", ".mp3", ".m4a"};
            Intent pickIntent = new Intent(activity, FilePickerActivity_.class);
            Intent intent = pickIntent.putExtra("fileType", fileType);
            Intent destClass = intent.putExtra("extensions", extensions);
            ActivityCompat.startActivityForResult(activity, destClass, 38, null);
        }
    }

    public FilePickListener(MainActivity3 activity) {
        this.activity = activity;
    }
}
