/*
 * Holds the audio, its list position and the delete-blank label for the edit menu, and relays
 * editor results back to its own caller.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.widget.TextView;

import ltd.linfei.voicerecorderpro.module.Audio;

public class RecordingStudioActivity extends BaseActivity {
    public Audio audio;

    public int position;

    public TextView txtDelBlank;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK with data stores the returned audio and passes the intent on. Result 1 from
        // request 21, the split editor, is forwarded and then finishes this screen.
        if (resultCode == -1) {
            if (intent != null) {
                this.audio = (Audio) intent.getSerializableExtra("audio");
                setResult(-1, intent);
            }
        } else if (resultCode == 1 && requestCode == 21) {
            setResult(requestCode, intent);
            finish();
        }
    }
}
