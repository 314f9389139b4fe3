/*
 * Handles the transcription screen's bottom menu. Choosing the first item opens the speech-to-text
 * screen with the current audio and the selected index. Other items are ignored.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import app.dialog.BottomMenuDialog;
import androidx.core.app.ActivityCompat;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivity_;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public class SpeechLaunchListener implements BottomMenuDialog.OnItemClickListener {
    public final TranscriptionActivity activity;

    public SpeechLaunchListener(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // Only the first entry, position 0, does anything.
        if (position == 0) {
            Intent intent = new Intent(activity, SpeechToTextActivity_.class);
            intent.putExtra("audio", activity.audio);
            intent.putExtra("position", activity.selectedIndex);
            if (activity instanceof Activity) {
                // A negative request code, here -1, makes startActivityForResult act like
                // startActivity, so no result comes back.
                ActivityCompat.startActivityForResult(activity, intent, -1, null);
            } else {
                activity.startActivity(intent, null);
            }
        }
    }
}
