/*
 * On any message, this replaces the transcription screen. If the activity just below the newest in
 * the application's activity list is a TranscriptionActivity_, it is finished and removed from
 * that list. A new TranscriptionActivity_ is then started for result code 82 with the current
 * audio, position and language code. Finally this speech-to-text activity finishes itself.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import androidx.core.app.ActivityCompat;
import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivity;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity_;

public class TranscriptionLaunchHandler extends Handler {
    public final SpeechToTextActivity activity;

    public TranscriptionLaunchHandler(SpeechToTextActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        List<Activity> activities = MyApplication.instance.activities;
        // size minus 2 is the entry below the newest; with fewer than two tracked activities the
        // index is negative and the check is skipped.
        int index = activities.size() - 2;
        if (index >= 0) {
            Activity existing = activities.get(index);
            if (existing.getClass() == TranscriptionActivity_.class) {
                existing.finish();
                activities.remove(existing);
            }
        }
        SpeechToTextActivity activity = this.activity;
        Intent intent = new Intent(activity, TranscriptionActivity_.class);
        intent.putExtra("audio", this.activity.currentAudio);
        intent.putExtra("position", this.activity.currentIndex);
        intent.putExtra("languageCode", this.activity.selectedLanguage.code);
        if (activity instanceof Activity) {
            ActivityCompat.startActivityForResult(activity, intent, 82, null);
        } else {
            activity.startActivity(intent, null);
        }
        this.activity.finish();
    }
}
